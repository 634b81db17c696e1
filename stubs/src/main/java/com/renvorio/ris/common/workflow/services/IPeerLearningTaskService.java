/* Stand-in for the host server's peer learning task service. */
package com.renvorio.ris.common.workflow.services;

import com.renvorio.ris.common.workflow.task.InvolvedTasksData;
import com.renvorio.ris.common.workflow.task.TargetedTaskData;
import com.renvorio.ris.common.workflow.task.TaskActionResult;

public interface IPeerLearningTaskService {

	/** Completes the peer learning task and creates a discussion task of its study in a conference session. */
	TaskActionResult addToConference(TargetedTaskData peerLearningTask, InvolvedTasksData discussionTask);
}
