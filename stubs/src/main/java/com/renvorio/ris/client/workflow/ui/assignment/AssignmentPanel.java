/*
 * Stand-in for the host platform's assignment panel (workflow.ui.assignment): a filter row (name, department,
 * facility) over the list of available professionals and groups, buttons to move entries, and the list of the
 * assigned ones.
 */
package com.renvorio.ris.client.workflow.ui.assignment;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

public class AssignmentPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	/** The filter row. */
	protected final JPanel panel3;
	/** The name filter of the available list. */
	protected final JTextField filter = new JTextField(12);

	private final JComboBox<Object> filterDepartment = new JComboBox<>();
	private final JComboBox<Object> filterFacility = new JComboBox<>();
	private final AssignmentModel model;
	private final JList<Object> availableList;
	private final JList<Object> assigneesList;
	private final JButton addButton = new JButton(">");
	private final JButton removeButton = new JButton("<");
	private final JLabel title = new JLabel();

	public AssignmentPanel() {
		super(new BorderLayout(4, 4));
		model = createModel();
		availableList = new JList<>(model.getAvailable());
		assigneesList = new JList<>(model.getAssigned());
		availableList.setName("availableList");
		assigneesList.setName("assigneesList");
		filter.setName("assignmentFilter");
		filterDepartment.setName("assignmentFilterDepartment");
		filterFacility.setName("assignmentFilterFacility");

		panel3 = new JPanel(new FormLayout("pref, 4dlu, pref, fill:pref:grow, 4dlu, pref, 4dlu, pref", "pref"));
		CellConstraints cc = new CellConstraints();
		panel3.add(title, cc.xy(1, 1));
		panel3.add(filter, cc.xy(4, 1));
		panel3.add(filterDepartment, cc.xy(6, 1));
		panel3.add(filterFacility, cc.xy(8, 1));
		add(panel3, BorderLayout.NORTH);

		JPanel buttons = new JPanel(new GridLayout(2, 1, 4, 4));
		buttons.add(addButton);
		buttons.add(removeButton);
		JPanel lists = new JPanel(new BorderLayout(4, 4));
		JScrollPane availableScroll = new JScrollPane(availableList);
		JScrollPane assignedScroll = new JScrollPane(assigneesList);
		availableScroll.setPreferredSize(new Dimension(200, 150));
		assignedScroll.setPreferredSize(new Dimension(200, 150));
		lists.add(availableScroll, BorderLayout.WEST);
		JPanel center = new JPanel();
		center.add(buttons);
		lists.add(center, BorderLayout.CENTER);
		lists.add(assignedScroll, BorderLayout.EAST);
		add(lists, BorderLayout.CENTER);
		setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
	}

	protected AssignmentModel createModel() {
		return new AssignmentModel();
	}

	public AssignmentModel getModel() {
		return model;
	}

	public void setTitle(String text) {
		title.setText(text);
	}

	public JList<Object> getAvailableList() {
		return availableList;
	}

	public JList<Object> getAssigneesList() {
		return assigneesList;
	}

	public JTextField getFilter() {
		return filter;
	}

	public JComboBox<Object> getFilterDepartment() {
		return filterDepartment;
	}

	public JComboBox<Object> getFilterFacility() {
		return filterFacility;
	}

	public JButton getAddButton() {
		return addButton;
	}

	public JButton getRemoveButton() {
		return removeButton;
	}
}
