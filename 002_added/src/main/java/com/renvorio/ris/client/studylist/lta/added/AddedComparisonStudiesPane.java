/*
 * Swing panel with a two-row GridBagLayout: a right-aligned link button sits in the fixed top row,
 * and a slot in column 0 holds the study list panel.
 */
package com.renvorio.ris.client.studylist.lta.added;

import com.renvorio.hap.ui.swing.JLinkButton;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * Panel showing the list of comparison studies 
 */
@SuppressWarnings("serial")
public class AddedComparisonStudiesPane extends JPanel {

	public AddedComparisonStudiesPane() {
		initComponents();
	}
	
	public JLinkButton getMoreBtn() {
		return moreBtn;
	}
	
	/**
	 * The panel goes at column 0, row 0 and spans two rows with BOTH fill, so it shares the
	 * button's row and stretches into the weighted second row.
	 */
	public void addStudyListPanel(Component panel) { 
		add(panel,new GridBagConstraints(0, 0, 1, 2, 0.0, 0.0,
			       GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			       new Insets(0, 0, 0, 0), 0, 0));
	}

	private void initComponents() {

		panel1 = new JPanel();
		moreBtn = new JLinkButton();

		//======== this ========
		setName("this");
		// Row 0 is 24 pixels high with weight 0, row 1 takes the extra vertical space with weight
		// 1.0, and the tiny trailing weights leave the last slot almost nothing.
		setLayout(new GridBagLayout());
		((GridBagLayout)getLayout()).columnWidths = new int[] {0, 0};
		((GridBagLayout)getLayout()).rowHeights = new int[] {24, 0, 0};
		((GridBagLayout)getLayout()).columnWeights = new double[] {1.0, 1.0E-4};
		((GridBagLayout)getLayout()).rowWeights = new double[] {0.0, 1.0, 1.0E-4};

		//======== panel1 ========
		{
			panel1.setName("panel1");
			// A right-aligned flow keeps the link at the panel's east edge.
			panel1.setLayout(new FlowLayout(FlowLayout.RIGHT));

			//---- moreBtn ----
			moreBtn.setOpaque(false);
			// With opacity off and no border painted, the link shows without a border.
			moreBtn.setBorder(null);
			moreBtn.setBorderPainted(false);
			moreBtn.setName("moreBtn");
			panel1.add(moreBtn);
		}
		// The button row sits in cell 0,0 at its preferred size, anchored east.
		add(panel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.EAST, GridBagConstraints.NONE,
			new Insets(0, 0, 0, 0), 0, 0));
	}

	private JPanel panel1;
	private JLinkButton moreBtn;
}
