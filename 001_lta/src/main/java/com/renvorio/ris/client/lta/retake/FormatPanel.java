/*
 * Builds a fixed Swing layout once, in the constructor. The outer BorderLayout panel holds a
 * wrapper in its center, and the wrapper puts an empty left panel beside the content area. The
 * outer panel's south holds the supplemental area. Callers fetch the outer panel with getPanel and
 * fill the two areas through setContent and setSupplement, which depend on initialize having
 * created the fields.
 */
package com.renvorio.ris.client.lta.retake;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class FormatPanel {

	JPanel pnlNorth;

	JPanel pnlContentArea;

	JPanel pnlSupplementalInstruction;

	public FormatPanel() {
		super();
		initialize();
	}

	/**
	 * @return the outer panel holding the content and supplemental areas
	 */
	public JPanel getPanel() {
		return pnlNorth;
	}

	/**
	 * Creates new panels for all three fields, so calling it again after the constructor drops any
	 * content already added, and getPanel then returns a fresh empty panel.
	 */
	public void initialize() {
		JPanel pnlContentAreaWrapper;
		JPanel lblContentAreaIcon;

		pnlContentArea = new JPanel();
		pnlContentAreaWrapper = new JPanel();
		lblContentAreaIcon = new JPanel();
		pnlSupplementalInstruction = new JPanel();

		pnlNorth = new JPanel();
		pnlNorth.setName("pnlNorth");
		pnlNorth.setLayout(new BorderLayout());

		// The empty borders only add spacing: 10 pixels above the content wrapper and above the
		// supplemental area, and 5 pixels to the right of the left panel.
		pnlContentAreaWrapper.setBorder(new EmptyBorder(10, 0, 0, 0));
		pnlContentAreaWrapper.setName("pnlContentAreaWrapper");
		pnlContentAreaWrapper.setLayout(new BorderLayout());

		lblContentAreaIcon.setBorder(new EmptyBorder(0, 0, 0, 5));
		lblContentAreaIcon.setName("lblContentAreaIcon");

		pnlContentAreaWrapper.add(lblContentAreaIcon, BorderLayout.WEST);

		pnlContentArea.setName("pnlContentArea");
		pnlContentArea.setLayout(new BorderLayout());

		pnlContentAreaWrapper.add(pnlContentArea, BorderLayout.CENTER);

		pnlNorth.add(pnlContentAreaWrapper, BorderLayout.CENTER);

		pnlSupplementalInstruction.setBorder(new EmptyBorder(10, 0, 0, 0));
		pnlSupplementalInstruction.setName("pnlSupplementalInstruction");
		pnlSupplementalInstruction.setLayout(new BorderLayout());

		pnlNorth.add(pnlSupplementalInstruction, BorderLayout.SOUTH);
	}

	/**
	 * The content area uses BorderLayout, so this add goes to CENTER; after a later call only the
	 * last component added is laid out there.
	 */
	public void setContent(JComponent panel) {
		pnlContentArea.add(panel);
	}

	public void setSupplement(JComponent panel) {
		pnlSupplementalInstruction.add(panel);
	}

}
