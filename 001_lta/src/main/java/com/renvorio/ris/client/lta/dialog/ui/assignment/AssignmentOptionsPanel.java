package com.renvorio.ris.client.lta.dialog.ui.assignment;

import com.renvorio.ris.client.lta.actions.ICollapseAction;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.jdesktop.swingx.JXCollapsiblePane;

/**
 * The choice between automatic assignment and assigning to chosen assignees. Choosing "assign to"
 * expands the collapsible pane holding the assignee picker, choosing automatic assignment collapses it.
 * Automatic assignment is chosen at the start, matching a pane that opens collapsed.
 */
public class AssignmentOptionsPanel extends JPanel {

	private static final long serialVersionUID = 3924487137283349178L;

	private final ICollapseAction autoAssignAction;

	private final ICollapseAction assignToAction;

	private final JRadioButton autoAssignButton;

	private final JRadioButton assignToButton;

	/**
	 * @param autoAssignAction performed when automatic assignment is chosen; collapses the pane
	 * @param assignToAction performed when "assign to" is chosen; expands the pane
	 */
	public AssignmentOptionsPanel(ICollapseAction autoAssignAction, ICollapseAction assignToAction) {
		super(new GridBagLayout());
		this.autoAssignAction = autoAssignAction;
		this.assignToAction = assignToAction;
		setName("assignmentOptionsPanel"); //$NON-NLS-1$

		autoAssignAction.setCollapsed(true);
		assignToAction.setCollapsed(false);

		autoAssignButton = new JRadioButton(autoAssignAction);
		autoAssignButton.setName("autoAssign"); //$NON-NLS-1$
		autoAssignButton.setText(Messages.AssignmentOptionsPanel_autoAssign);
		autoAssignButton.setSelected(true);

		assignToButton = new JRadioButton(assignToAction);
		assignToButton.setName("assignTo"); //$NON-NLS-1$
		assignToButton.setText(Messages.AssignmentOptionsPanel_assignTo);

		ButtonGroup group = new ButtonGroup();
		group.add(autoAssignButton);
		group.add(assignToButton);

		GridBagConstraints constraints = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
		add(autoAssignButton, constraints);
		constraints.gridy++;
		add(assignToButton, constraints);
	}

	/**
	 * Hands the pane to both actions, so choosing an option collapses or expands it.
	 */
	public void setCollapsiblePane(JXCollapsiblePane pane) {
		autoAssignAction.setPane(pane);
		assignToAction.setPane(pane);
	}

}
