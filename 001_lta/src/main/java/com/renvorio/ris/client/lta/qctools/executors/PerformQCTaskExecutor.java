/*
 * Checks actions against an existing QC task, given as a TaskInstance or as a bare task id. Only
 * deleting all images and starting are allowed, and both are refused if any procedure of the task
 * has study protection details. Access control always passes, and processing marks are set on the
 * task itself.
 */
package com.renvorio.ris.client.lta.qctools.executors;

import com.renvorio.hap.sdo.model.LongIdentity;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.ProcessingContext;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.workflow.exception.StudyProtectedException;

import java.util.Set;

public class PerformQCTaskExecutor extends AbstractQCExecutor {

    public PerformQCTaskExecutor(ActionContext actionContext, TaskInstance qcTask) {
        this.actionContext = actionContext;
        this.taskInstance = qcTask;
    }

    /**
     * The TaskInstance carries only the given id as its identity.
     */
    public PerformQCTaskExecutor(ActionContext actionContext, Long qcTask) {
        this.actionContext = actionContext;
        TaskInstance mockTaskInstance = new TaskInstance();
        mockTaskInstance.setIdentity( new LongIdentity( qcTask ) );
        this.taskInstance = mockTaskInstance;
    }

    @Override
    public boolean isAllowedForAction(QCAction action) {
        // Any other action, such as CREATE, is refused without recording an exception.
        boolean isAllowed = QCAction.DELETE_ALL_IMAGES == action || QCAction.START == action; 
        if( isAllowed ) {
            for( RequestedProcedure rp : taskInstance.getRequestedProcedures() ) {
                if( rp.getILMDetailsProtectStudy() != null ) {
                    getExceptions().put( rp, new StudyProtectedException() );
                    // Assigns false and returns it at the first protected procedure, so later
                    // procedures are not checked.
                    return isAllowed = false;
                }
            }
        }
        return isAllowed;
    }

    @Override
    public TaskInstance getTaskInstance() {
        return taskInstance;
    }

    @Override
    public Set<RequestedProcedure> getRequestedProcedures() {
        return taskInstance.getRequestedProcedures();
    }

    @Override
    public boolean checkAccessControl() {
        return true;
    }

    @Override
    public void startProcessing() {
        ProcessingContext.getInstance().startProcessing( taskInstance );
    }

    @Override
    public void stopProcessing() {
        // Unlike the create executors, stopping leaves the exception map unchanged.
        ProcessingContext.getInstance().stopProcessing( taskInstance, taskInstance, null );
    }
}
