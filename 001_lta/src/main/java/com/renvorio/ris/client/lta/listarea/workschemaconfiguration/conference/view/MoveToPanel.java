/*
 * Builds a Swing panel that stacks a title label, a task-info label, a scrollable table and a
 * right-aligned Select/Cancel button row in one stretching column. The getters expose these
 * widgets so other code can fill the table and labels and attach button listeners. The panel adds
 * no data or listeners itself.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.view;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class MoveToPanel extends JPanel {

	private JLabel titleLabel;
	private JLabel taskInfoLabel;
	private JScrollPane scrollPane1;
	private JTable sessionTable;
	private JPanel panel1;
	private JButton selectButton;
	private JButton cancelButton;
	public MoveToPanel() {
		initComponents();
	}
	
	
	public JLabel getTitleLabel(){
		return this.titleLabel;
	}
	

	public JTable getSessionTable(){
		return this.sessionTable;
	}
	
	public JButton getSelectButton(){
		return this.selectButton;
	}

	public JButton getCancelButton(){
		return this.cancelButton;
	}
	
	
	public JLabel getTaskInfoLabel(){
		return this.taskInfoLabel;
	}
	private void initComponents() {
		titleLabel = new JLabel();

		taskInfoLabel = new JLabel();
		scrollPane1 = new JScrollPane();
		sessionTable = new JTable();
		panel1 = new JPanel();
		selectButton = new JButton();
		cancelButton = new JButton();

		setName("this");
		// Columns are a 7-pixel margin, a stretching middle column and another 7-pixel margin.
		// Rows are a fixed 15 pixels for the title, task info at preferred height, an empty
		// 15-pixel spacer, then the table and the buttons at preferred height.
		setLayout(new TableLayout(new double[][] {
				{7, TableLayout.FILL, 7},
				{15, TableLayout.PREFERRED, 15, TableLayout.PREFERRED, TableLayout.PREFERRED}}));
		((TableLayout) getLayout()).setHGap(5);
		((TableLayout) getLayout()).setVGap(5);

		titleLabel.setName("titleLabel");
		// The constraints read column 1, row 0 to column 1, row 0, so the title fills the middle
		// cell of the fixed 15-pixel row.
		add(titleLabel, new TableLayoutConstraints(1, 0, 1, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

		
		taskInfoLabel.setText("text");
		taskInfoLabel.setName("taskInfoLabel");
		add(taskInfoLabel, new TableLayoutConstraints(1, 1, 1, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

		//======== scrollPane1 ========
		{
			// Row 3 is sized by preferred height, so this 260-pixel preferred height sets the
			// table area's height.
			scrollPane1.setPreferredSize(new Dimension(452, 260));
			scrollPane1.setName("scrollPane1");

			//---- sessionTable ----
			sessionTable.setName("sessionTable");
			scrollPane1.setViewportView(sessionTable);
		}
		add(scrollPane1, new TableLayoutConstraints(1, 3, 1, 3, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

		//======== panel1 ========
		{
			panel1.setName("panel1");
			// Right alignment keeps Select then Cancel, in the order added, against the panel's
			// right edge.
			panel1.setLayout(new FlowLayout(FlowLayout.RIGHT));

			//---- selectButton ----
			selectButton.setText("Select");
			selectButton.setName("selectButton");
			panel1.add(selectButton);

			//---- cancelButton ----
			cancelButton.setText("Cancel");
			cancelButton.setName("cancelButton");
			panel1.add(cancelButton);
		}
		add(panel1, new TableLayoutConstraints(1, 4, 1, 4, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
	}


}
