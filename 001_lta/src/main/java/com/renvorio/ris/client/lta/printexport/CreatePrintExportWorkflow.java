/*
 * Creates a result distribution workflow using the print and export task type, and warns first
 * when a procedure already has an open print and export task. internalPerformAction makes sure the
 * procedures carry their task instances, reloading them asynchronously if needed. It then hands
 * over to CreateWorkflowAction, which calls checkAndWarn and the assignment dialog before the task
 * is created. checkAndWarn reads loadedRequestedProcedures, which starts as a copy of the given
 * procedures and is replaced by the reloaded ones. Whether the task is started or only created
 * decides which remote callable is used.
 */
package com.renvorio.ris.client.lta.printexport;

import com.renvorio.hap.instrumentation.PerformanceMonitor;
import com.renvorio.hap.sdo.DataObject;
import com.renvorio.hap.sdo.SelectClause;
import com.renvorio.hap.sdo.model.LongIdentity;
import com.renvorio.hap.workspace.model.HapOptionPaneModel;
import com.renvorio.hap.workspace.ui.HapOptionPane;
import com.renvorio.ris.client.domainmodel.ris.IAttachmentOwner;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.dataloading.loader.IDataLoadedCallback;
import com.renvorio.ris.client.platform.dataloading.loader.RequestedProcedureDataLoader;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.model.tasktype.TaskType;
import com.renvorio.ris.client.workflow.model.tasktype.TaskTypeRepository;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;
import com.renvorio.ris.common.workflow.task.InvolvedTasksData;
import com.renvorio.ris.common.workflow.task.State;
import com.renvorio.ris.common.workflow.task.TaskActionResult;
import com.renvorio.ris.common.workflow.task.data.WorkflowVariableNames;
import com.google.common.collect.Sets;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class CreatePrintExportWorkflow extends CreateWorkflowAction {
    private static final long serialVersionUID = 1L;
    /**
     * A separate monitor named after this class; the timing in CreateWorkflowAction.executeCommand
     * uses that class's own monitor.
     */
    protected static final PerformanceMonitor monitor = new PerformanceMonitor(CreatePrintExportWorkflow.class.getName());
    /**
     * Procedures scanned by checkAndWarn; after a reload only this set is replaced, while
     * requestedProcedures stays as given.
     */
    private Collection<RequestedProcedure> loadedRequestedProcedures;

    /**
     * Result distribution using the print and export task type of the provider of the given exams.
     */
    public CreatePrintExportWorkflow(HashMap<String, Object> taskVariableMap, ActionContext actionContext,
            Collection<RequestedProcedure> requestedProcedures) {
        // The task type is looked up by the print and export activity together with the provider
        // code taken from the procedures.
        this(taskVariableMap, actionContext, requestedProcedures, TaskTypeRepository.fromActivityName(
                "print and export", IAttachmentOwner.getProviderCodeFromList(requestedProcedures)));
    }

    /**
     * Extension point for sub classes to customize the task type.
     */
    protected CreatePrintExportWorkflow(HashMap<String, Object> taskVariableMap, ActionContext actionContext,
            Collection<RequestedProcedure> requestedProcedures, TaskType taskType) {
        super(requestedProcedures, Messages.CreatePrintExportWorkflow_1, "174_mail",
                "Result Distribution Workflow", taskVariableMap, actionContext, taskType);

        // The procedures must be non-null here, because both the size check and the set copy below
        // dereference them.
        if (requestedProcedures.size() == 1) {
            setSelectedStudyId(((LongIdentity) requestedProcedures.iterator().next().getIdentity()).getPrimaryKey());
        }

        loadedRequestedProcedures = Sets.newHashSet(requestedProcedures);
    }

    protected Callable<TaskActionResult> createRemoteCallable(InvolvedTasksData involvedTasks) {
        // Starting immediately uses the start callable; otherwise the task is only created.
        return isStartTask() ? new StartPrintExportWorkflowRemoteCallable(involvedTasks)
                : new CreatePrintExportRemoteCallable(involvedTasks);
    }

    protected String getWorkflowName() {
        return "Result Distribution Workflow";
    }

    @Override
    protected void internalPerformAction(Object source) {
        // Only the first procedure is checked, so the collection must not be empty; if its task
        // instances are not loaded, all procedures are reloaded with their task instances, task
        // types and activities.
        if (!loadedRequestedProcedures.iterator().next()
                .isAvailable(RequestedProcedureTypeInfo.MetaData.TASKINSTANCES)) {
            // for complete related selected exams, to avoid exception while evaluating the state in
            // checkAndWarn method
            RequestedProcedureTypeInfo rpti = new RequestedProcedureTypeInfo();
            rpti.addTaskInstances().addTaskType().addActivity();
            SelectClause clause = new SelectClause(rpti.toString());

            RequestedProcedureDataLoader rpLoader = new RequestedProcedureDataLoader(requestedProcedures.stream()
                    .collect(Collectors.toList()), clause, new IDataLoadedCallback() {
                        @Override
                        public void onDataLoaded(List<DataObject> data) {
                            loadedRequestedProcedures = data.stream().map(rp -> (RequestedProcedure) rp)
                                    .collect(Collectors.toSet());
                            // The action continues in the callback once loading finishes, so
                            // checkAndWarn sees the reloaded procedures.
                            CreatePrintExportWorkflow.super.internalPerformAction(source);
                        }
                    });
            rpLoader.start();
        } else {
            super.internalPerformAction(source);
        }
    }

    @Override
    protected boolean checkAndWarn() {
        // A task counts as open when its state is neither Completed nor Failed; one open print and
        // export task on any procedure is enough to show the warning.
        boolean hasPrintExportTask = false;
        for (RequestedProcedure requestedProcedure : loadedRequestedProcedures) {
            List<TaskInstance> tasks = (List) requestedProcedure
                    .get(RequestedProcedureTypeInfo.MetaData.TASKINSTANCES);
            for (TaskInstance task : tasks) {
                if (!State.Completed.equals(task.getState()) && !State.Failed.equals(task.getState())) {
                    if ("print and export".equals(task.getTaskType().getActivity()
                            .getName())) {
                        hasPrintExportTask = true;
                        // Leaves only the inner loop; the remaining procedures are still scanned
                        // but cannot change the result.
                        break;
                    }
                }
            }
        }

        if (hasPrintExportTask) {
            return displayDialog();
        }

        // With no open print and export task, creation proceeds without a dialog.
        return true;
    }

    /**
     * Returns true only when the user confirms creation, which also sets FORCE_WORKFLOW_CREATION
     * in the initial data; cancelling or closing the dialog returns false.
     */
    protected boolean displayDialog() {
        HapOptionPane dialog = new HapOptionPane(JRisPlatform.getPlatform().getParentFrame());
        HapOptionPaneModel model = new HapOptionPaneModel();
        model.setTitle(Messages.CreatePrintExportWorkflow_6);
        model.setMessageType(HapOptionPane.MessageType.WARNING_MESSAGE);
        model.setMainInstruction(Messages.CreatePrintExportWorkflow_7);
        model.setSupplementalInstruction(Messages.CreatePrintExportWorkflow_8);

        List<Action> actions = new ArrayList<Action>();
        WarningDialogAction printExportAction = new WarningDialogAction(Messages.CreatePrintExportWorkflow_10) {
            @Override
            public void actionPerformed(ActionEvent e) {
                initialData.setVariable(WorkflowVariableNames.FORCE_WORKFLOW_CREATION, Boolean.TRUE);

                clicked = true;
                dialog.setVisible(false);
                dialog.dispose();
            }
        };
        WarningDialogAction cancelAction = new WarningDialogAction(Messages.CreatePrintExportWorkflow_9) {
            @Override
            public void actionPerformed(ActionEvent e) {
                clicked = true;
                dialog.setVisible(false);
                dialog.dispose();
            }
        };

        actions.add(printExportAction);
        actions.add(cancelAction);
        model.setActions(actions);

        dialog.setModel(model);
        // The dialog is modal, so setVisible blocks until an action disposes it, and the clicked
        // flag can be read afterwards.
        dialog.setModal(true);
        dialog.setVisible(true);

        return printExportAction.clicked;
    }

    /**
     * Button action that records whether it was pressed, so the result can be read after the modal
     * dialog closes.
     */
    abstract class WarningDialogAction extends AbstractAction {
        public WarningDialogAction(String actionName) {
            super(actionName);
        }

        boolean clicked = false;
    }
}
