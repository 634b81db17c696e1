/*
 * Stand-in for the host platform's assign-to dialog (workflow.ui.assignment): a dialog to create a task of a type
 * for studies, in which the user chooses who it is assigned to, a comment and a priority. When the dialog asks for
 * an assignee (not automatic, assignment panel shown), the confirm button is enabled while somebody is assigned;
 * isCreatePressed tells whether the user confirmed; confirming also runs performAction.
 */
package com.renvorio.ris.client.workflow.ui.assignment;

import java.awt.event.ActionEvent;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import com.renvorio.hap.workspace.view.ResizableDialog;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.workflow.model.tasktype.TaskType;
import com.renvorio.ris.client.workflow.taskcomments.ui.AddCommentPanel;
import com.renvorio.ris.client.workflow.ui.priority.ChangePriorityController;
import com.renvorio.ris.common.assignment.AssignmentData;
import com.renvorio.ris.common.workflow.task.PriorityLevel;

public class AssignToDialogController {

	/** Confirms the dialog. */
	public static class ConfirmAction extends AbstractAction {

		private static final long serialVersionUID = 1L;

		private final AssignToDialogController controller;

		public ConfirmAction(AssignToDialogController controller, String icon) {
			super(controller.actionName);
			this.controller = controller;
			putValue("iconName", icon);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			controller.createPressed = true;
			controller.dialog.setVisible(false);
			controller.dialog.dispose();
			controller.performAction();
		}
	}

	protected final String title;
	protected final String actionName;
	protected final String iconName;
	protected final TaskType taskType;
	protected final boolean autoAssign;
	protected final AssignmentController assignment = new AssignmentController();
	protected final AddCommentPanel comment = new AddCommentPanel(false);
	protected ChangePriorityController priority;
	protected ResizableDialog dialog;
	protected ConfirmAction confirmAction;
	protected Action close;
	protected Set<RequestedProcedure> procedures = Collections.emptySet();
	private String providerCode;
	private boolean createPressed;

	public AssignToDialogController(String title, String actionName, String icon, TaskType taskType) {
		this(title, actionName, icon, taskType, false, true);
	}

	/** With autoAssign the task needs no assignee; single allows one assignee only. */
	public AssignToDialogController(String title, String actionName, String icon, TaskType taskType, boolean autoAssign,
			boolean single) {
		this.title = title;
		this.actionName = actionName;
		this.iconName = icon;
		this.taskType = taskType;
		this.autoAssign = autoAssign;
		assignment.setSingle(single);
	}

	public void setProcedures(Set<RequestedProcedure> procedures) {
		this.procedures = new LinkedHashSet<>(procedures);
	}

	public void setProviderCode(String providerCode) {
		this.providerCode = providerCode;
	}

	/** Builds the dialog; call before open. */
	public void initialize() {
		dialog = new ResizableDialog();
		dialog.setTitle(title);
		dialog.setName("assignToDialog");
		close = new AbstractAction(Messages.AssignToDialog_cancel) {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				dialog.setVisible(false);
				dialog.dispose();
			}
		};
		assignment.setProviderCode(providerCode);
		assignment.setTaskType(taskType);
		addComponents();
		dialog.initialize();
	}

	protected void addComponents() {
		addPermisionLabel();
		addAssignmentPanel();
		addCommentPanel();
		addPriorityChangePanel();
		addButtons();
	}

	/** The line that names the studies the task is created for. */
	protected void addPermisionLabel() {
		dialog.add(new JLabel(getLabel(procedures)), false);
	}

	protected String getLabel(Set<RequestedProcedure> requestedProcedures) {
		return requestedProcedures.stream().map(RequestedProcedure::getProcedureDefinitionName)
				.filter(name -> name != null).collect(Collectors.joining(", "));
	}

	protected void addAssignmentPanel() {
		if (!autoAssign) {
			dialog.add(assignment.getView(), true);
		}
	}

	protected void addCommentPanel() {
		dialog.add(comment, false);
	}

	protected void addPriorityChangePanel() {
		priority = new ChangePriorityController(true);
		dialog.add(priority.getView(), false);
	}

	protected void addButtons() {
		confirmAction = new ConfirmAction(this, iconName);
		dialog.add(confirmAction);
		dialog.add(close);
	}

	/** Shows the dialog; a modal one returns when it is closed. */
	public void open(boolean modal) {
		// Somebody must be assigned only when the dialog asks for an assignee (its assignment panel shows).
		boolean assigneeAsked = !autoAssign && assignment.getView().getParent() != null;
		if (confirmAction != null && assigneeAsked) {
			confirmAction.setEnabled(!assignment.getModel().getAssigned().isEmpty());
			assignment.getModel().getAssigned().addListDataListener(new ListDataListener() {
				@Override
				public void intervalAdded(ListDataEvent e) {
					contentsChanged(e);
				}

				@Override
				public void intervalRemoved(ListDataEvent e) {
					contentsChanged(e);
				}

				@Override
				public void contentsChanged(ListDataEvent e) {
					confirmAction.setEnabled(!assignment.getModel().getAssigned().isEmpty());
				}
			});
		}
		dialog.setModal(modal);
		dialog.setLocationRelativeTo((java.awt.Component) null);
		dialog.setVisible(true);
	}

	/** Does the work of the confirmed dialog, after it closed; subclasses give it (callers may instead ask isCreatePressed). */
	protected void performAction() {
	}

	public boolean isCreatePressed() {
		return createPressed;
	}

	public String getComment() {
		return comment.getTaskComment();
	}

	public PriorityLevel getPriority() {
		return priority == null ? null : priority.getModel().getResult();
	}

	/** The chosen assignment; automatic when the task needs no assignee. */
	public AssignmentData getAssignment() {
		return autoAssign ? AssignmentData.autoAssign() : assignment.getAssignedResult();
	}
}
