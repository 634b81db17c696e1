/*
 * Builds a dialog that never takes focus and stays on top, holding one borderless scrollable list
 * that fills the content pane; callers reach the list through getJobList to supply its contents.
 * The two constructors differ only in owner type and run the same setup.
 */
package com.renvorio.ris.client.lta.jobsinprogress.view;

import com.renvorio.hap.ui.swing.GUIDefaults;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

public class JobsInProgressDialog extends JDialog {

	private static final Dimension PREFERRED_SIZE = new Dimension(300, 200);

	public JobsInProgressDialog(Frame owner) {

		super(owner);

		initComponents();
	}

	public JobsInProgressDialog(Dialog owner) {

		super(owner);

		initComponents();

	}

	private void initComponents() {

		scrollPane1 = new JScrollPane();
		jobList = new JList<>();

		// The window cannot become focused, so keyboard focus stays in other windows while the
		// dialog floats above them.
		this.setFocusableWindowState(false);

		// The window's close button does nothing, so only code can hide the dialog.
		this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		setName("this");
		Container contentPane = getContentPane();
		contentPane.setLayout(new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.FILL } }));
		((TableLayout) contentPane.getLayout()).setHGap(5);
		((TableLayout) contentPane.getLayout()).setVGap(5);

		scrollPane1.setViewportBorder(null);

		scrollPane1.setBorder(null);

		scrollPane1.setName("scrollPane1");

		jobList.setBorder(new EmptyBorder(5, 5, 5, 5));
		jobList.setName("jobList");

		scrollPane1.setViewportView(jobList);

		contentPane.add(scrollPane1, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.FULL, TableLayout.FULL));
		// Packing and centering on the owner happen before PREFERRED_SIZE is set, so the first
		// size comes from the list content; the 300 by 200 value only affects later packs or
		// layouts.
		pack();
		setLocationRelativeTo(this.getOwner());

		initComponentsI18n();

		setAlwaysOnTop(true);

		setPreferredSize(PREFERRED_SIZE);

		jobList.setBackground(GUIDefaults.DEFAULT_PANEL_BACKGROUND.toJavaColor());

	}

	private void initComponentsI18n() {
		ResourceBundle bundle = ResourceBundle.getBundle("com.renvorio.ris.client.lta.jobsinprogress.view.messages");
		// A missing bundle or key throws MissingResourceException during construction.
		this.setTitle(bundle.getString("JobsInProgress.title"));
	}

	// JFormDesigner - Variables declaration - DO NOT MODIFY //GEN-BEGIN:variables
	private JScrollPane scrollPane1;
	private JList jobList;

	public JList getJobList() {
		return jobList;
	}
	// JFormDesigner - End of variables declaration //GEN-END:variables
}
