package com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.view;

import com.renvorio.ris.client.workflow.model.task.TaskInstance;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

import org.apache.commons.lang.StringUtils;

/**
 * This class is responsible for collecting information to be passed and presented to the {@link CancelDiscussionTasksDialog}.
 *
 */
public class CancelDiscussionTasksModel {

	private final boolean isCommentMandatory;
	private final List<TaskInstance> taskInstances;
	private String mandatoryComment;
	private ArrayList<Action> actions;
	private CancelDiscussionTasksDialog dialog;

	/**
	 * The comment is mandatory by default.
	 *
	 * @param taskInstances
	 */
	public CancelDiscussionTasksModel(final List<TaskInstance> taskInstances) {
		this(taskInstances, true);
	}

	/**
	 * @param taskInstances
	 * @param isCommentMandatory
	 */
	public CancelDiscussionTasksModel(final List<TaskInstance> taskInstances, final boolean isCommentMandatory) {
		this.taskInstances = taskInstances;
		this.isCommentMandatory = isCommentMandatory;
		// Starts empty rather than null, so the comment is never null before the first edit.
		this.mandatoryComment = ""; //$NON-NLS-1$
	}

	/**
	 * @return {@link TaskInstance}
	 */
	public TaskInstance getTaskInstance() {
		// Returns null when the list is empty.
		return taskInstances.size() > 0 ? taskInstances.get(0) : null;
	}

	/**
	 * @return {@link String} value of the mandatory comment.
	 */
	public String getMandatoryComment() {
		return mandatoryComment;
	}

	/**
	 * Set the mandatory comment
	 *
	 * @param comment
	 */
	public void setMandatoryComment(final String comment) {
		// Trims the text, so " note " is stored as "note".
		this.mandatoryComment = StringUtils.trim(comment);
	}

	/**
	 * @return true if the comment is mandatory otherwise false.
	 */
	public boolean isCommentMandatory() {
		return isCommentMandatory;
	}

	/**
	 * @return true if the comment isn't mandatory otherwise false.
	 */
	public boolean isCommentOptional() {
		return !isCommentMandatory;
	}

	public void setEnableOkAction(final boolean bool) {
		// Needs createActions to have run first, because that is the only place the dialog is set.
		dialog.okAction.setEnabled(bool);
	}

	/**
	 * Create ArrayList containing the OK {@link Action}
	 *
	 * @param dialog Object of {@link CancelDiscussionTasksDialog}
	 *
	 * @return ArrayList containing the OK {@link Action}
	 */
	public List<Action> createActions(final CancelDiscussionTasksDialog dialog) {
		// The dialog is kept for later OK-state changes and for cancel().
		this.dialog = dialog;
		actions = new ArrayList<>();
		// OK Button
		dialog.okAction.putValue(Action.NAME, Messages.CancelDiscussionTasksModel_1);
		// The comment starts empty, so OK starts enabled only when the comment is optional.
		setEnableOkAction(isCommentOptional());
		actions.add(dialog.okAction);
		return actions;
	}

	/**
	 * @return boolean operation. True if cancel is called otherwise false.
	 */
	public boolean cancel() {
		return dialog.getClickedActionValue(actions) == 4;
	}
}
