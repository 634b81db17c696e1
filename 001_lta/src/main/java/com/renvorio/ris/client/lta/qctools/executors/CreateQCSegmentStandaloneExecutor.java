/*
 * Prepares a QC run for one requested procedure outside a task list, optionally tied to a source
 * task given as a TaskInstance or as a bare task id. isAllowedForAction checks the source task, if
 * there is one, for a "qc" user decision and, when all images are to be deleted, for protected
 * studies, and it records each refusal in the exception map keyed by procedure. getInitialData
 * adds the source task's priority and id to the workflow data. The multiProcedure and
 * requestedProcedureBased flags are exposed through ICreateQCMultiProcedureExecutor, and
 * startProcessing and stopProcessing mark each selected procedure and release it again.
 */
package com.renvorio.ris.client.lta.qctools.executors;

import com.renvorio.hap.sdo.model.LongIdentity;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.ProcessingContext;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.workflow.exception.StudyProtectedException;
import com.renvorio.ris.common.workflow.task.IInitialData;
import com.renvorio.ris.common.workflow.task.State;
import com.renvorio.ris.common.workflow.task.data.WorkflowVariableNames;

import java.util.Collections;
import java.util.Set;

public class CreateQCSegmentStandaloneExecutor extends AbstractQCExecutor implements ICreateQCMultiProcedureExecutor {
    private final RequestedProcedure requestedProcedure;
    private final boolean multiProcedure;
    private final boolean requestedProcedureBased;

    /**
     * Does not assign taskInstance; while no task is set, isAllowedForAction allows every action
     * and getInitialData adds no source-task variables.
     */
    public CreateQCSegmentStandaloneExecutor(RequestedProcedure requestedProcedure, ActionContext actionContext, boolean multiProcedure, boolean requestedProcedureBased ) {
        this.requestedProcedure = requestedProcedure;
        this.actionContext = actionContext;
        this.multiProcedure = multiProcedure;
        this.requestedProcedureBased = requestedProcedureBased;
    }

    public CreateQCSegmentStandaloneExecutor(RequestedProcedure requestedProcedure, Long taskId,
			ActionContext actionContext, boolean multiProcedure, boolean requestedProcedureBased) {
    	this(requestedProcedure, actionContext, multiProcedure, requestedProcedureBased);
    	// The TaskInstance built here carries only the given id as its identity; this constructor
    	// sets none of its other properties.
    	TaskInstance mockTaskInstance = new TaskInstance();
		mockTaskInstance.setIdentity( new LongIdentity( taskId ) );
		this.taskInstance = mockTaskInstance;
	}

    @Deprecated
	public CreateQCSegmentStandaloneExecutor(RequestedProcedure requestedProcedure, TaskInstance taskInstance,
			ActionContext actionContext, boolean multiProcedure, boolean requestedProcedureBased) {
		this(requestedProcedure, actionContext, multiProcedure, requestedProcedureBased);
		this.taskInstance = taskInstance;
	}

	@Override
    public boolean isAllowedForAction(QCAction action ) {
        TaskInstance taskInstance = getTaskInstance();
        if( taskInstance != null ) {
            // QC can be created only from a task that offers a user decision leading to the "qc"
            // activity. Otherwise every selected procedure gets an error whose text depends on the
            // task's activity: review, reading in the "Verify report" context, or anything else.
            boolean hasTransition = taskInstance.getUserDecisions().stream().anyMatch(taskUserDecision ->
                    "qc".equals(taskUserDecision.getNextActivityName()));
            if (!hasTransition) {
	            for( RequestedProcedure e : getSelectedRequestedProcedures() ) {
	            	String message;
					if ("review".equals(taskInstance.getTaskType().getActivity().getName()))
						message = Messages.CreateQCTaskExecutor_1;
					else if ("reading".equals(taskInstance.getTaskType().getActivity().getName()) && taskInstance.getActivityContext() != null
							&& "Verify report".equals(taskInstance.getActivityContext().getName()))
						message = Messages.CreateQCTaskExecutor_2;
					else
						message = Messages.CreateQCTaskExecutor_3;
	            	getExceptions().put( e, new RuntimeException(message));
	            }
                return false;
            } else if( QCAction.DELETE_ALL_IMAGES == action) {
                for( RequestedProcedure rp : taskInstance.getRequestedProcedures() ) {
                    if( rp.getILMDetailsProtectStudy() != null ) {
                        getExceptions().put( rp, new StudyProtectedException() );
                        return false;
                    }
                }
            }
        }
        // With no task, or with a QC transition and no protected study blocking a deletion, the
        // action is allowed.
        return true;
    }

    @Override
    public IInitialData getInitialData() {
        // Starts from the base class's initial data, unlike CreateQCStandaloneExecutor, which
        // builds its own.
        IInitialData initialData = super.getInitialData();
        if( taskInstance != null ) {
        	initialData.setPriorityLevel( taskInstance.getPriorityLevel() );
            // Passes the source task's priority and id into the new workflow's variables.
            initialData.setVariable( WorkflowVariableNames.SOURCE_TASK_ID, taskInstance.getId() );
        }
        return initialData;
    }

    @Override
    public boolean checkAccessControl() {
        return checkAccessForRequestedProcedure( requestedProcedure );
    }

	@Override
	public Set<RequestedProcedure> getRequestedProcedures() {
		// Always a one-element set, even when the executor is flagged as multiProcedure.
		return Collections.singleton( requestedProcedure );
	}

	@Override
	public void startProcessing() {
        for( RequestedProcedure e : getSelectedRequestedProcedures() ) {
            ProcessingContext.getInstance().startProcessing( e );
        }		
	}

	@Override
	public void stopProcessing() {
        for( RequestedProcedure e : getSelectedRequestedProcedures() ) {
            // The procedure is passed as both of the first two arguments, with null as the third;
            // clearing the map afterwards drops the errors recorded by the last permission check.
            ProcessingContext.getInstance().stopProcessing( e, e, null );
        }
        getExceptions().clear();
	}

    @Override
    public TaskInstance getStartedTask() {
        // A task counts as started when it is started or in the Pending state; any other state, or
        // no task, yields null.
        return taskInstance != null && (taskInstance.isStarted()
							|| State.Pending.equals(taskInstance.getState()))  ? taskInstance
                : null;
    }

	@Override
	public boolean isMultiProcedure() {
		return multiProcedure;
	}

	@Override
	public boolean isRequestedProcedureBased() {
		return requestedProcedureBased;
	}
}
