/*
 * Collects the tasks of one requested procedure that have not ended, are not discussions and are
 * permitted, with each task listed once. A lone result is dropped on the technologist desktop, or
 * when the current performer can start that task.
 */
package com.renvorio.ris.client.lta.relatedtasks;

import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.platform.desktop.DesktopId;
import com.renvorio.ris.client.workflow.WorkflowContext;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.ui.actions.DesktopTaskChecker;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;

import java.util.ArrayList;
import java.util.List;

public class RelatedTaskActionProviderForStudy implements IRelatedTaskActionProvider {
    private final RequestedProcedure requestedProcedure;

    RelatedTaskActionProviderForStudy(RequestedProcedure requestedProcedure) {
        this.requestedProcedure = requestedProcedure;
    }

    @Override
    public List<TaskInstance> getRelatedTasks() {
        List<TaskInstance> relatedTasks = new ArrayList<TaskInstance>();
        
		List<TaskInstance> tasks = requestedProcedure.getList(RequestedProcedureTypeInfo.MetaData.TASKINSTANCES);

		for (TaskInstance task : tasks) {
			if (isValidTask(task)) {
				// TaskInstance.contains keeps one entry per task even if the procedure lists it
				// twice.
				if (!TaskInstance.contains(relatedTasks, task)) {
					relatedTasks.add(task);
				}
			}
		}
        		
        // Example: with two valid tasks, both are returned. With one, the list is emptied on the
        // technologist desktop or if the current performer can start that task, and kept
        // otherwise.
        if (relatedTasks.size() == 1) {
        	if (DesktopId.TECHNOLOGIST_DESKTOP == DesktopId.getCurrent()) {
        		return new ArrayList<>();
        	}
        	TaskInstance singleTask = relatedTasks.get(0);
    		if (singleTask.canStart(WorkflowContext.getInstance().getCurrentPerformer())) {
    			return new ArrayList<>();
    		}
        }
        return relatedTasks;
    }

    @Override
    public boolean isValidTask(TaskInstance taskInstance) {
        // A task qualifies only if it has not ended, is not a discussion, and passes both the
        // desktop check and the activity permission check.
        return !taskInstance.hasEnded() && !taskInstance.isDiscussion() 
            && DesktopTaskChecker.isTaskAllowed(taskInstance)   
    		&& RelatedTaskPermissionChecker.isTaskAllowed(taskInstance);
    }
}
