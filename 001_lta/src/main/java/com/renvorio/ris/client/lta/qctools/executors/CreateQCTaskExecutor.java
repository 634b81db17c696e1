/*
 * Prepares a QC run from an existing task, given as a TaskInstance or as a bare task id.
 * isAllowedForAction applies three checks in order: the task must offer a "qc" user decision, it
 * must not be started or pending for another user, and for image deletion it must not touch a
 * protected study. Each failure is recorded per procedure in the exception map. Access is granted
 * when the task survives getFilteredTasks, and startProcessing and stopProcessing mark the task
 * itself rather than its procedures. hasNoQCTransition is shared with the multiprocedure subclass.
 */
package com.renvorio.ris.client.lta.qctools.executors;

import com.renvorio.hap.sdo.model.LongIdentity;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.ProcessingContext;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.model.userdecision.TaskUserDecision;
import com.renvorio.ris.client.workflow.services.TaskActionExecutor;
import com.renvorio.ris.common.qc.exception.ReportingTaskStartedByOtherUser;
import com.renvorio.ris.common.workflow.exception.StudyProtectedException;
import com.renvorio.ris.common.workflow.task.State;
import com.google.common.collect.ImmutableList;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class CreateQCTaskExecutor extends AbstractQCExecutor {
	
    public CreateQCTaskExecutor(TaskInstance taskInstance, ActionContext actionContext) {
        this.taskInstance = taskInstance;
        this.actionContext = actionContext;
    }

	public CreateQCTaskExecutor(Long taskId, ActionContext actionContext) {
		// The TaskInstance carries only the given id as its identity.
		TaskInstance mockTaskInstance = new TaskInstance();
        mockTaskInstance.setIdentity( new LongIdentity( taskId ) );
        this.taskInstance = mockTaskInstance;
        this.actionContext = actionContext;
	}

    @Override
    public boolean isItemDisplayed() {
    	// The item counts as displayed when the action comes from the text area, or when the task
    	// action executor reports this task as shown in a text area.
    	return actionContext.isTextArea()
    			|| TaskActionExecutor.getInstance().isItemDisplayedInTextArea( Collections.singletonList( taskInstance ) );   	   
    }

	@Override
	public void handleInProgressTask() {
		// A task in progress is handled through the list-area path, using this task.
		executeForListArea( taskInstance );
	}

    /**
     * @return the task if it is started or pending, otherwise null
     */
    @Override
    public TaskInstance getStartedTask() {
        return taskInstance != null && (taskInstance.isStarted()
		                     || State.Pending.equals(taskInstance.getState())) ? taskInstance : null;
    }

	@Override
	public void startProcessing() {
        ProcessingContext.getInstance().startProcessing( taskInstance );
	}

	@Override
	public void stopProcessing() {
 		// Clearing the map drops the errors recorded by earlier isAllowedForAction calls.
 		ProcessingContext.getInstance().stopProcessing( taskInstance, taskInstance, null );
        getExceptions().clear();
	}

    protected boolean hasNoQCTransition() {
    	boolean hasTransition = false;
		// Iterates over an immutable copy of the user decisions; any decision naming "qc" as its
		// next activity is enough.
		List<TaskUserDecision> taskUserDecisions = ImmutableList.copyOf(taskInstance.getUserDecisions());
		for (TaskUserDecision taskUserDecision : taskUserDecisions) {
			if ("qc".equals(taskUserDecision.getNextActivityName()))
				hasTransition = true;
		}
		
		// Without a transition, each selected procedure gets an error whose message depends on the
		// activity. A true result means QC is blocked.
		if (!hasTransition) {
			for (RequestedProcedure e : getSelectedRequestedProcedures()) {
				String message;
				if ("review".equals(taskInstance.getTaskType().getActivity().getName()))
					message = Messages.CreateQCTaskExecutor_1; 
				else if ("reading".equals(taskInstance.getTaskType().getActivity().getName()) && taskInstance.getActivityContext() != null
						&& "Verify report".equals(taskInstance.getActivityContext().getName()))
					message = Messages.CreateQCTaskExecutor_2; 
				else 
					message = Messages.CreateQCTaskExecutor_3; 
				getExceptions().put(e, new RuntimeException(message));
			}
		}
		return !hasTransition;
	}

	@Override
	public boolean isAllowedForAction(QCAction action) {
		if (hasNoQCTransition()) {
			return false;
		}

		// A task started or pending for another user blocks the action, and every selected
		// procedure gets a ReportingTaskStartedByOtherUser carrying the task id.
		if (taskInstance.isStartedByOtherUser() || taskInstance.isPendingForOtherUser()) {
			for (RequestedProcedure e : getSelectedRequestedProcedures()) {
				getExceptions().put(e, new ReportingTaskStartedByOtherUser( taskInstance.getId() ));
			}
			return false;
		} else if (QCAction.DELETE_ALL_IMAGES == action) {
			for (RequestedProcedure rp : taskInstance.getRequestedProcedures()) {
				if (rp.getILMDetailsProtectStudy() != null) {
					getExceptions().put(rp, new StudyProtectedException());
					return false;
				}
			}
		}

		return true;
	}

    @Override
    public boolean checkAccessControl() {
        Collection<TaskInstance> filteredTasks = getFilteredTasks( Collections.singleton( taskInstance ) );
        // Access is granted only when the filtered result is non-null and still holds the task.
        return filteredTasks != null && !filteredTasks.isEmpty();
    }

	@Override
	public Set<RequestedProcedure> getRequestedProcedures() {
		return taskInstance.getRequestedProcedures();
	}

	@Override
	public long getCancelledTask() {
		return taskInstance.getId();
	}
}
