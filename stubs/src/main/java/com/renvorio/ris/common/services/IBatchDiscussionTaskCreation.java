/* Stand-in for the host server's creation of discussion tasks (adding studies to a conference session). */
package com.renvorio.ris.common.services;

import java.util.Set;

import com.renvorio.ris.common.workflow.task.InvolvedTasksData;
import com.renvorio.ris.common.workflow.task.TaskActionsResult;

public interface IBatchDiscussionTaskCreation {

	TaskActionsResult createDiscussionTasks(Set<InvolvedTasksData> involvedTasks);
}
