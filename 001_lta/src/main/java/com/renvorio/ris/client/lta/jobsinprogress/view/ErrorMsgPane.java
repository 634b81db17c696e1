/*
 * Scrollable panel that stacks text lines, one per TableLayout row, in three columns whose outer
 * 5-pixel columns act as margins. addDetailLabel adds wrapping read-only text areas in the middle
 * column, and addGeneralLabel adds bold labels. Both advance the shared row counter and record the
 * component in labelList, which getPreferredSize sums to size the panel up to a 300-pixel cap.
 */
package com.renvorio.ris.client.lta.jobsinprogress.view;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ErrorMsgPane extends JPanel {
	/**
	 * Index of the next layout row to fill; it also suffixes component names, so the first line is
	 * named label0.
	 */
	private int row = 0;

	private List<JComponent> labelList = new ArrayList<>();

	public ErrorMsgPane() {
		initComponents();
		// Must run after initComponents, because it sizes the scroll pane created there.
		initComponentSize();
	}

	protected void initComponentSize() {

		scrollPane.setPreferredSize(new Dimension(50, 200));
		scrollPane.setMaximumSize(new Dimension(80, 300));
		setPreferredSize(new Dimension(100, 300));
		setMaximumSize(new Dimension(200, 300));

	}

	public void addGeneralLabel(String text, Icon icon) {
		JLabel label = new JLabel();
		label.setName("label" + row);

		if (icon != null) {
			label.setIcon(icon);
		}
		label.setText(text);

		Font defaultFont = this.getFont();
		Font font = new Font(defaultFont.getName(), Font.BOLD, defaultFont.getSize());
		label.setFont(font);

		// Spans columns 0 to 1, starting in the left margin column. It inserts a layout row only
		// when none is left at the current index.
		TableLayout layout = (TableLayout) getMainPanel().getLayout();
		if (row >= layout.getNumRow()) {
			layout.insertRow(row, TableLayout.PREFERRED);
		}
		getMainPanel().add(label, new TableLayoutConstraints(0, row, 1, row, TableLayout.FULL, TableLayout.FULL));
		getLabelList().add(label);

		row++;
	}

	public void addEmptyLabel() {
		addDetailLabel("");
	}

	public void addDetailLabel(String text) {
		// Always inserts a new row at the current index, which pushes the initial row down: after
		// two detail lines the layout has three rows, with lines in rows 0 and 1 and a spare row 2
		// that a later addGeneralLabel reuses instead of inserting one.
		JTextArea label = createLabel(false);
		label.setName("label" + row);
		label.setText(text);

		((TableLayout) getMainPanel().getLayout()).insertRow(row, TableLayout.PREFERRED);
		getMainPanel().add(label, new TableLayoutConstraints(1, row, 1, row, TableLayout.FULL, TableLayout.FULL));
		getLabelList().add(label);

		row++;
	}

	@Override
	public Dimension getPreferredSize() {
		// The width comes from the fixed 100 by 300 preferred size set in initComponentSize; only
		// the height is recomputed.
		Dimension dim = super.getPreferredSize();

		// Each line adds its height plus 5 for the gap, and 5 more is added at the end: three
		// 16-pixel lines give 3 × 21 + 5 = 68, and any total over 300 is clamped so the scroll
		// pane scrolls.
		int height = 0;
		for (JComponent label : getLabelList()) {
			height += label.getPreferredSize().getHeight();
			height += 5;
		}
		height += 5;

		if (height > 300) {
			dim.height = 300;
		} else {
			dim.height = height;
		}
		return dim;
	}

	private JTextArea createLabel(boolean isFontBold) {
		JTextArea label = new JTextArea();
		label.setLineWrap(true);
		label.setWrapStyleWord(true);
		label.setEditable(false);
		label.setOpaque(false);

		if (isFontBold) {
			Font defaultFont = this.getFont();
			Font font = new Font(defaultFont.getName(), Font.BOLD, defaultFont.getSize());
			label.setFont(font);
		}

		return label;
	}

	public JPanel getMainPanel() {
		return mainPanel;
	}

	public List<JComponent> getLabelList() {
		return labelList;
	}

	/**
	 * Replacing the list changes what getPreferredSize measures but leaves the components already
	 * in the panel.
	 */
	public void setLabelList(List<JComponent> labelList) {
		this.labelList = labelList;
	}

	private void initComponents() {
		// JFormDesigner - Component initialization - DO NOT MODIFY //GEN-BEGIN:initComponents
		scrollPane = new JScrollPane();
		mainPanel = new JPanel();

		// ======== this ========
		setName("this");
		setLayout(new BorderLayout());

		// ======== scrollPane ========
		{
			scrollPane.setName("scrollPane");

			// ======== mainPanel ========
			{
				mainPanel.setName("mainPanel");
				mainPanel.setLayout(new TableLayout(
						new double[][] { { 5, TableLayout.FILL, 5 }, { TableLayout.PREFERRED } }));
				((TableLayout) mainPanel.getLayout()).setVGap(5);
			}
			scrollPane.setViewportView(mainPanel);
		}
		add(scrollPane, BorderLayout.CENTER);
		// JFormDesigner - End of component initialization //GEN-END:initComponents
	}

	// JFormDesigner - Variables declaration - DO NOT MODIFY //GEN-BEGIN:variables
	private JScrollPane scrollPane;
	private JPanel mainPanel;
	// JFormDesigner - End of variables declaration //GEN-END:variables
}
