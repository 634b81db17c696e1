/*
 * Stops reporting on a retake task through the workflow service. performRemoteCall gathers the
 * next-task initial data and adds the task's requested procedure references and, if given, the
 * future assignment. It wraps these with the task data into a StopReportingOnRetakeRemoteCallable
 * and hands that to the text-area executor, which runs it and reloads the current task. The
 * command reports REPORTED as the resulting study state and says it has no next task.
 */
package com.renvorio.ris.client.lta.retake;

import com.renvorio.hap.sdo.model.ObjectReference;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.textarea.userdecision.command.CompleteTaskWithReportCommand;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.StudyStateChangedEvent;
import com.renvorio.ris.client.workflow.TaskData;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.services.TaskInstanceDataExtractor;
import com.renvorio.ris.client.workflow.services.TextAreaActionExecutor;
import com.renvorio.ris.common.assignment.AssignmentData;
import com.renvorio.ris.common.workflow.task.IInitialData;
import com.renvorio.ris.common.workflow.task.InvolvedTasksData;
import com.renvorio.ris.common.workflow.task.data.WorkflowVariableNames;

import java.util.Collections;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

public class StopReportingOnRetakeCommand extends CompleteTaskWithReportCommand {

    private final Set<RequestedProcedure> requestedProcedures;
    private final boolean saveReport;
    private final AssignmentData assignment;

    public StopReportingOnRetakeCommand(final TaskInstance taskInstance, final ActionContext context, AssignmentData assignment, final boolean saveReport){
        // Takes the requested procedures from the task instance itself.
        this(taskInstance, taskInstance.getRequestedProcedures(), context, assignment, saveReport);
    }

    private StopReportingOnRetakeCommand(final TaskInstance taskInstance, final Set<RequestedProcedure> requestedProcedures, final ActionContext context,
                                      final AssignmentData assignment, final boolean saveReport){
        super(taskInstance, false, false);
        this.requestedProcedures = requestedProcedures;
        // actionContext is an inherited field that performRemoteCall dereferences, so a null
        // context fails there.
        this.actionContext = context;
        this.saveReport = saveReport;
        this.assignment = assignment;
    }

    protected StudyStateChangedEvent.State getResultingStudyState(){
        return StudyStateChangedEvent.State.REPORTED;
    }

    @Override
    public void performRemoteCall(final TaskData taskData){
        final IInitialData initialData = generateInitialData();
        final StopReportingOnRetakeRemoteCallable remoteCallable = getRemoteCallable(taskData, initialData);
        // Outside a text-area context the callable is created but not submitted.
        if (actionContext.isTextArea())
            getTextAreaActionExecutor().executeActionAndLoadCurrent(Collections.singletonList(taskInstance),
                                                                    remoteCallable, getTaskInstanceCallback(), TaskInstanceDataExtractor.createForCache(actionContext));
    }

    /**
     * Package-private and non-final, so a subclass in this package can return a different
     * executor.
     */
    TextAreaActionExecutor getTextAreaActionExecutor() {
        return TextAreaActionExecutor.getInstance();
    }

    private IInitialData generateInitialData() {
        // Starts from the provider's next-task initial data via createIfNotExists, then sets
        // procedures and assignment on that same object.
        final IInitialData initialData = createIfNotExists(taskDataProvider.getInitialDataForNextTask());
        addRequestedProcedures(initialData);
        addAssignment(initialData);
        return initialData;
    }

    private StopReportingOnRetakeRemoteCallable getRemoteCallable(final TaskData taskData, final IInitialData initialData) {
        // The builder receives the assignment even when it is null; only the variable in the
        // initial data is guarded.
        final InvolvedTasksData involvedTasks = new InvolvedTasksData.Builder(assignment).setInitialData(initialData).build();
        return new StopReportingOnRetakeRemoteCallable(taskInstance.getActivityName(), taskData, involvedTasks, saveReport);
    }

    private void addAssignment(final IInitialData initialData) {
        // A null assignment leaves FUTURE_RESPONSIBLES unset rather than storing null.
        Optional.ofNullable(assignment).ifPresent(assignmentData -> initialData.setVariable(WorkflowVariableNames.FUTURE_RESPONSIBLES, assignmentData));
    }

    private void addRequestedProcedures(IInitialData initialData) {
        // A set, so procedures sharing an object reference yield one entry, and no procedures
        // store an empty set.
        final Set<ObjectReference> objectReferences = new HashSet<>(requestedProcedures.size());
        for (RequestedProcedure selectedRequestedProcedure : requestedProcedures) {
            objectReferences.add(selectedRequestedProcedure.getObjectReference());
        }

        initialData.setVariable(WorkflowVariableNames.REQUESTED_PROCEDURES, objectReferences);
    }

    @Override
    public boolean hasNextTask() {
        return false;
    }
}
