/*
 * Renders each Job in a list cell as its label above a progress bar showing its fraction. The same
 * panel instance is reconfigured and returned for every cell, so only what this method overwrites
 * changes between cells.
 */
package com.renvorio.ris.client.lta.jobsinprogress.view;

import com.renvorio.ris.client.lta.jobsinprogress.model.Job;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.ListCellRenderer;

public class JobRender extends JPanel implements ListCellRenderer<Job> {
	public JobRender() {
		initComponents();
	}

	// JFormDesigner - Component initialization - DO NOT MODIFY //GEN-BEGIN:initComponents
	private void initComponents() {
		jobLabel = new JLabel();
		jobProgressBar = new JProgressBar();

		// ======== this ========
		setName("this");
		setLayout(new TableLayout(new double[][] {
			{TableLayout.FILL},
			{TableLayout.PREFERRED, TableLayout.PREFERRED}}));
		((TableLayout)getLayout()).setHGap(5);
		((TableLayout)getLayout()).setVGap(5);

		// ---- jobLabel ----
		jobLabel.setName("jobLabel");
		add(jobLabel, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.FULL, TableLayout.FULL));

		// ---- jobProgressBar ----
		jobProgressBar.setStringPainted(true);
		jobProgressBar.setName("jobProgressBar");
		add(jobProgressBar, new TableLayoutConstraints(0, 1, 0, 1, TableLayout.FULL, TableLayout.FULL));
		// JFormDesigner - End of component initialization //GEN-END:initComponents
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.ListCellRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
	 */
	@Override
	public Component getListCellRendererComponent(JList<? extends Job> list, Job job, int index, boolean isSelected, boolean cellHasFocus) {
		// Wrapping the text in html makes the JLabel render it as HTML, which lets long labels
		// wrap, while the tooltip keeps the raw text. The selection and focus flags are ignored,
		// so selected cells look the same as others.
		jobLabel.setText("<html>" + job.getLabel() + "</html>");
		jobLabel.setToolTipText(job.getLabel());
		// With the bar's default 0 to 100 range and the string painted, a fraction of 42 shows as
		// 42%.
		jobProgressBar.setValue(job.getFraction());
		return this;
	}

	// JFormDesigner - Variables declaration - DO NOT MODIFY //GEN-BEGIN:variables
	private JLabel jobLabel;
	private JProgressBar jobProgressBar;
	// JFormDesigner - End of variables declaration //GEN-END:variables
}
