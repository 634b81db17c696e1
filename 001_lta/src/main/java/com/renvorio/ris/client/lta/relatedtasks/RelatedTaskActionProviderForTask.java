/*
 * Collects related tasks for a loaded task by walking every requested procedure the task belongs
 * to and gathering their valid tasks, leaving out the loaded task itself.
 */
package com.renvorio.ris.client.lta.relatedtasks;

import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.ui.actions.DesktopTaskChecker;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class RelatedTaskActionProviderForTask implements IRelatedTaskActionProvider {
    private final TaskInstance taskInstance;

    RelatedTaskActionProviderForTask(TaskInstance taskInstance) {
        this.taskInstance = taskInstance;
    }

    @Override
    public List<TaskInstance> getRelatedTasks() {
        List<TaskInstance> relatedTasks = new ArrayList<TaskInstance>();
        
        Set<RequestedProcedure> requestedProcedures = taskInstance.getRequestedProcedures();
		// A task can belong to several of these procedures, so the contains check stops it from
		// appearing twice.
		for (RequestedProcedure requestedProcedure : requestedProcedures) {
			List<TaskInstance> tasks = requestedProcedure.getList(RequestedProcedureTypeInfo.MetaData.TASKINSTANCES);

			for (TaskInstance task : tasks) {
				if (isValidTask(task)) {
					if (!TaskInstance.contains(relatedTasks, task)) {
						relatedTasks.add(task);
					}
				}
			}
		}
        // Unlike the study provider, a single result is returned as is.
        return relatedTasks;
    }

    @Override
    public boolean isValidTask(TaskInstance taskInstance) {
        // Same rules as the study provider, plus an id comparison that leaves out the loaded task
        // itself.
        return !taskInstance.hasEnded() && !taskInstance.isDiscussion() && taskInstance.getId() != this.taskInstance.getId()
            && DesktopTaskChecker.isTaskAllowed(taskInstance)
    		&& RelatedTaskPermissionChecker.isTaskAllowed(taskInstance);
    }
}
