/*
 * Stand-in for the host platform's task comment controller (workflow.taskcomments): a dialog that shows the
 * comments of a task (those given when it was created and those added later), oldest first.
 */
package com.renvorio.ris.client.workflow.taskcomments;

import java.awt.Component;
import java.text.DateFormat;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import com.renvorio.hap.workspace.view.CollapsibleDialog;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.model.task.log.TaskInstanceActionInitiator;
import com.renvorio.ris.client.workflow.model.task.log.TaskInstanceCommentLog;
import com.renvorio.ris.client.workflow.model.task.log.TaskInstanceCreateLog;
import com.renvorio.ris.client.workflow.taskcomments.ui.Messages;

public final class TaskCommentController {

	private TaskCommentController() {
	}

	/** The dialog with the task's comments, placed over the parent; null when the task has none. */
	public static CollapsibleDialog createViewDialog(TaskInstance task, Component parent) {
		StringBuilder text = new StringBuilder();
		for (TaskInstanceCreateLog log : task.getCreateLogs()) {
			TaskInstanceActionInitiator initiator = log.getInitiator();
			for (TaskInstanceCommentLog comment : log.getCommentLogs()) {
				append(text, comment, initiator == null ? null : initiator.getDisplayName());
			}
		}
		for (TaskInstanceCommentLog comment : task.getCommentLogs()) {
			append(text, comment, null);
		}
		if (text.length() == 0) {
			return null;
		}
		JTextArea area = new JTextArea(text.toString(), 8, 40);
		area.setEditable(false);
		area.setLineWrap(true);
		area.setWrapStyleWord(true);
		area.setName("taskComments");
		CollapsibleDialog dialog = new CollapsibleDialog(Messages.TaskComments_title + " - " + task.getLocalisedDisplayName(),
				new JScrollPane(area));
		dialog.setLocationRelativeTo(parent);
		return dialog;
	}

	private static void append(StringBuilder text, TaskInstanceCommentLog comment, String author) {
		if (text.length() > 0) {
			text.append("\n\n");
		}
		if (comment.getTime() != null) {
			text.append(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(comment.getTime().getJDKDate()))
					.append(' ');
		}
		if (author != null) {
			text.append(author);
		}
		text.append(":\n").append(String.valueOf(comment.getComment()));
	}
}
