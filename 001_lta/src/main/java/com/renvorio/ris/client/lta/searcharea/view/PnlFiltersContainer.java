/*
 * Lays out a filters section as a link-style collapse button above a collapsible pane that holds
 * one content component. Callers attach behaviour through getBtnCollapse and toggle the pane with
 * setCollapsed. setContentPane replaces whatever the pane held, and getContentPane returns that
 * first child, or null while the pane is empty.
 */
package com.renvorio.ris.client.lta.searcharea.view;

import com.renvorio.hap.ui.swing.JLinkButton;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class PnlFiltersContainer extends JPanel {
	private JPanel collapser;
	private JPanel panel1;
	private JButton btnCollapse;

	public PnlFiltersContainer() {
		initComponents();

		// Replaces the "text" placeholder set in initComponents with the localised label.
		btnCollapse.setText(Messages.PnlFiltersContainer_0);
	}

	public JButton getBtnCollapse() {
		return btnCollapse;
	}

	private void initComponents() {
		panel1 = new JPanel();
		btnCollapse = new JLinkButton();

		// ======== this ========
		setName("this");
		setLayout(new BorderLayout());

		// ======== panel1 ========
		{
			panel1.setName("panel1");
			panel1.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

			// ---- btnCollapse ----
			btnCollapse.setText("text");
			btnCollapse.setName("btnCollapse");
			panel1.add(btnCollapse);
		}
		add(panel1, BorderLayout.NORTH);
	
		collapser = new JPanel(new BorderLayout());
		add(collapser, BorderLayout.CENTER);

		btnCollapse.setHorizontalAlignment(JButton.LEFT);
	}

	public void setCollapsed(boolean b) {
		// Collapsing only hides the pane. Its content stays attached and reappears unchanged.
		collapser.setVisible(!b);
	}

	public JPanel getCollapsiblePane() {
		return collapser;
	}

	public Container getContentPane() {
		if (collapser.getComponentCount() == 0) {
			return null;
		}
		return (Container) collapser.getComponent(0);
	}

	public void setContentPane(JComponent comp) {
		collapser.removeAll();
		collapser.add(comp);
	}
}
