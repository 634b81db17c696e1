/*
 * Stand-in for the host platform's started tasks view (workflow.internal.ui.startedtasks.controller): the list of
 * the tasks the current user has started, as the in-memory server holds them; refreshContent reads them again.
 */
package com.renvorio.ris.client.workflow.internal.ui.startedtasks.controller;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import com.renvorio.ris.client.workflow.error.TaskInstanceInfo;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.server.InMemoryServer;

public final class StartedTasksWorkspaceComponent {

	private static StartedTasksWorkspaceComponent instance;

	private final DefaultListModel<String> tasks = new DefaultListModel<>();
	private final JPanel view = new JPanel(new BorderLayout());

	private StartedTasksWorkspaceComponent() {
		JList<String> list = new JList<>(tasks);
		list.setName("startedTasks");
		view.add(new JScrollPane(list), BorderLayout.CENTER);
	}

	public static synchronized StartedTasksWorkspaceComponent getInstance() {
		if (instance == null) {
			instance = new StartedTasksWorkspaceComponent();
		}
		return instance;
	}

	public JPanel getView() {
		return view;
	}

	/** Reads the current user's started tasks from the server again. */
	public void refreshContent() {
		List<TaskInstance> started = InMemoryServer.getInstance().find("TaskInstance", TaskInstance::isStartedByCurrentUser);
		Runnable update = () -> {
			tasks.clear();
			for (TaskInstance task : started) {
				tasks.addElement(TaskInstanceInfo.getText(task));
			}
		};
		if (SwingUtilities.isEventDispatchThread()) {
			update.run();
		} else {
			SwingUtilities.invokeLater(update);
		}
	}
}
