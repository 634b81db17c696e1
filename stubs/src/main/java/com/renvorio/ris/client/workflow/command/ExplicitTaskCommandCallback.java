/*
 * Stand-in for the host platform's task command callback (workflow.command): told when a task command has ended
 * (with the task as processed and the tasks the action created) or failed. By default an end is announced as a
 * task state change and a failure is shown to the user.
 */
package com.renvorio.ris.client.workflow.command;

import java.awt.GraphicsEnvironment;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

import com.renvorio.ris.client.platform.core.EventTopic;
import com.renvorio.ris.client.workflow.event.WorkflowEvents;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

public class ExplicitTaskCommandCallback {

	private static final Logger log = Logger.getLogger(ExplicitTaskCommandCallback.class);

	public void onEnd(TaskInstance taskInstance, List<TaskInstance> involvedTasks) {
		if (taskInstance != null) {
			WorkflowEvents.fire(EventTopic.TaskStateChanged, taskInstance);
		}
		for (TaskInstance involved : involvedTasks) {
			WorkflowEvents.fire(EventTopic.TaskStateChanged, involved);
		}
	}

	public void onException(Throwable e) {
		log.error("A task action failed", e);
		if (!GraphicsEnvironment.isHeadless()) {
			SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(null, String.valueOf(e.getMessage()),
					e.getClass().getSimpleName(), JOptionPane.ERROR_MESSAGE));
		}
	}
}
