/*
 * Stand-in for the host platform's desktop task checker (workflow.ui.actions): whether tasks of an activity may be
 * worked on at this desktop. The setting ris.desktop.activities lists the allowed activity names (comma
 * separated); without it every activity is allowed.
 */
package com.renvorio.ris.client.workflow.ui.actions;

import java.util.List;

import com.renvorio.hap.launch.HostSettings;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.model.tasktype.TaskType;

public final class DesktopTaskChecker {

	private DesktopTaskChecker() {
	}

	public static boolean isTaskAllowed(TaskInstance task) {
		return task != null && isActivityAllowed(task.getActivityName());
	}

	public static boolean isTaskAllowed(TaskType taskType, String providerCode) {
		return taskType != null && taskType.getActivity() != null && isActivityAllowed(taskType.getActivity().getName());
	}

	/** True when every task of the list may be worked on here. */
	public static boolean areTasksAllowed(List<?> tasks) {
		for (Object task : tasks) {
			if (!(task instanceof TaskInstance) || !isTaskAllowed((TaskInstance) task)) {
				return false;
			}
		}
		return true;
	}

	private static boolean isActivityAllowed(String activityName) {
		List<String> allowed = HostSettings.getList("ris.desktop.activities");
		if (allowed == null || allowed.isEmpty()) {
			return true;
		}
		return activityName != null && allowed.stream().anyMatch(activityName::equalsIgnoreCase);
	}
}
