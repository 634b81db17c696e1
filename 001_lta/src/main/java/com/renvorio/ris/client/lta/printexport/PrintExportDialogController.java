/*
 * Drives the study export dialog for a print and export task and turns its outcome into a task
 * command. showDialog opens the export through a StudyExportActionProxy and listens to it when a
 * task is attached. An executeJob property change then resets the task on false or completes it
 * otherwise, and PrintExportTaskCommandCallback calls clear afterwards. While the export runs, a
 * failed task or the loss of the current performer cancels the export and stops processing.
 */
package com.renvorio.ris.client.lta.printexport;

import com.renvorio.agility.studyexport.data.ExportDataType;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.textarea.command.ResetTaskCommand;
import com.renvorio.ris.client.lta.textarea.reporting.editors.view.StudyExportActionProxy;
import com.renvorio.ris.client.lta.textarea.userdecision.command.printexport.CompletePrintExportCommand;
import com.renvorio.ris.client.platform.core.EventTopic;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.ProcessingContext;
import com.renvorio.ris.client.workflow.WorkflowContext;
import com.renvorio.ris.client.workflow.command.TaskActionContext;
import com.renvorio.ris.client.workflow.event.WorkflowEvents;
import com.renvorio.ris.client.workflow.model.task.ITaskInstanceResponsibleListener;
import com.renvorio.ris.client.workflow.model.task.ITaskInstanceStateListener;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.workflow.task.State;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

public class PrintExportDialogController implements PropertyChangeListener, ITaskInstanceStateListener, ITaskInstanceResponsibleListener {

    /**
     * Name of the proxy property whose change reports the export result.
     */
    public static final String PROPERTY_EXECUTE_JOB = "executeJob"; //$NON-NLS-1$
    private TaskInstance taskInstance;
    private ActionContext actionContext;
    private StudyExportActionProxy studyExportActionProxy;

    /**
     * Listeners are registered at once and are removed only by clear.
     */
    public PrintExportDialogController(TaskInstance taskInstance, ActionContext actionContext) {
        this.taskInstance = taskInstance;
        this.actionContext = actionContext;
        if (taskInstance != null) {
            taskInstance.addStateListener(this);
            taskInstance.addResponsibleListener(this);
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt){
        if(evt != null && PROPERTY_EXECUTE_JOB.equals(evt.getPropertyName())){
            // Only Boolean.FALSE resets the task; any other value, including null, completes it.
            if (Boolean.FALSE.equals(evt.getNewValue())){
                resetTask();
            }else{
                completeTask();
            }
        }
    }

    protected void resetTask() {
        ResetTaskCommand command = new ResetTaskCommand(taskInstance, new PrintExportTaskCommandCallback(this) {
            @Override
            public void onEnd(TaskInstance taskInstance, List<TaskInstance> involvedTasks) {
                super.onEnd(taskInstance, involvedTasks);
                // Fired after the base callback has already cleared this controller.
                WorkflowEvents.fire(EventTopic.AfterTaskReset, taskInstance);
            }
        }, actionContext);
        command.execute();
    }

    protected void completeTask() {
        CompletePrintExportCommand command = new CompletePrintExportCommand(taskInstance, new PrintExportTaskCommandCallback(this), actionContext);
        command.execute();
    }

    public void clear() {
        // Does nothing until showDialog has created the proxy, so the task listeners stay
        // registered in that case.
        if (studyExportActionProxy != null) {
            studyExportActionProxy.removeListener(this);
            studyExportActionProxy = null;
            if (taskInstance != null) {
                taskInstance.removeStateListener(this);
                taskInstance.removeResponsibleListener(this);
            }
            taskInstance = null;
        }
    }

    public void showDialog(List<RequestedProcedure> requestedProcedures) {
        studyExportActionProxy = new StudyExportActionProxy(ExportDataType.REQUESTEDPROCEDURE, requestedProcedures, actionContext);
        // only listen for the export result when a task instance is attached
        if (taskInstance != null) {
            studyExportActionProxy.addListener(this);
        }
        studyExportActionProxy.invoke();
    }

    @Override
    public void stateChanged(TaskInstance taskInstance, State oldState, State newState) {
        // When the task fails during an export, the export is cancelled and processing of the task
        // is stopped.
        if (State.Failed.equals(newState) && studyExportActionProxy != null) {
            studyExportActionProxy.removeListener(this);
            studyExportActionProxy.cancel();
            ProcessingContext.getInstance().stopProcessing(taskInstance, taskInstance, null);
        }
    }

    @Override
    public void responsiblesChanged() {
        // Acts only when the current performer is no longer a performer of the task and an export
        // is running.
        if (taskInstance != null && !taskInstance.isPerformer(WorkflowContext.getInstance().getCurrentPerformer())) {
            if (studyExportActionProxy != null) {
                studyExportActionProxy.removeListener(this);
                studyExportActionProxy.cancel();
                TaskActionContext.reset();
                ProcessingContext.getInstance().stopProcessing(taskInstance, taskInstance, null);
            }
        }
    }
}
