/*
 * Lets the user pick, in a single-selection QC start dialog, which of several selected procedures
 * the QC runs against before the normal start flow. needSkipExecutionAction shows the dialog only
 * when more than one procedure is selected and stores the dialog's assignment in the task data
 * provider. It then drops from each bulk executor the executors that touch none of the picked
 * procedures and replaces selectedProcedures with the pick. StartQCCommand also calls this check
 * directly for multi-acquisition tasks.
 */
package com.renvorio.ris.client.lta.qctools.command;

import com.renvorio.hap.sdo.DataObject;
import com.renvorio.ris.client.domainmodel.ris.IAttachmentOwner;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.qctools.dialog.QCStartDialogController;
import com.renvorio.ris.client.lta.qctools.executors.AbstractBulkQCExecutor;
import com.renvorio.ris.client.lta.qctools.executors.AbstractQCExecutor;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.command.TaskActionContext;
import com.renvorio.ris.client.workflow.model.tasktype.TaskTypeRepository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StartQCForMultiAcquisitionCommand extends StartQCCommand {
    private static final Logger logger= LoggerFactory.getLogger(StartQCForMultiAcquisitionCommand.class);
    /**
     * Set to true once the dialog closes without create and never reset, so later checks on the
     * same instance also skip.
     */
    private boolean isCancelled;

    public StartQCForMultiAcquisitionCommand(Collection<AbstractBulkQCExecutor> executors, ActionContext actionContext) {
        super(executors, actionContext);
    }

    @Override
    protected void executeAction() {
        // Let the user select the procedure(s) to execute the QC task against
        // before continuing with the superclass code.

        if (needSkipExecutionAction()) return;
        super.executeAction();
    }

    /**
     *
     * @return true if the execution of the action shall be skipped
     */
    protected boolean needSkipExecutionAction() {
        // One or zero selected procedures skip the dialog and never abort.
        if (selectedProcedures.size() > 1) { // multi-procedure
            Set<RequestedProcedure> selectedRequestedProcedures = showDialog(this.selectedProcedures);
            if (isCancelled || selectedRequestedProcedures.isEmpty()) {
                TaskActionContext.reset();
                return true;
            }
            // Executors are pruned before selectedProcedures is replaced, and the replacement
            // changes the existing set in place rather than assigning a new one.
            removeExecutorsForUnselectedProcedures(bulkExecutors, selectedRequestedProcedures);
            selectedProcedures.clear();
            selectedProcedures.addAll(selectedRequestedProcedures);
        }
        return false;
    }

    void removeExecutorsForUnselectedProcedures(Collection<AbstractBulkQCExecutor> bulkExecutors,
                                                Set<RequestedProcedure> selectedRequestedProcedures) {
        bulkExecutors.forEach(bulkExecutor -> {
            Set<AbstractQCExecutor> executorsToRemove = new HashSet<>();
            // Required data is loaded before the executors are read for filtering.
            bulkExecutor.loadRequiredData();
            for (AbstractQCExecutor executor : bulkExecutor.getExecutors()) {
                if (!executorHasSelectedProcedure(executor, selectedRequestedProcedures))
                    executorsToRemove.add(executor);
            }
            // Removals are collected first and applied after the loop, because removing from the
            // collection while a for-each iterates it would throw ConcurrentModificationException.
            bulkExecutor.getExecutors().removeAll(executorsToRemove);
        });
    }

    private boolean executorHasSelectedProcedure(AbstractQCExecutor executor,
                                                 Set<RequestedProcedure> selectedRequestedProcedures) {
        // Matching uses isSameObject rather than equals, and one matching procedure keeps the
        // executor. Example: procedures {A, B} with selection {B} keep it, while selection {C}
        // removes it.
        for (DataObject partialDataObject : executor.getRequestedProcedures())
            for (RequestedProcedure selectedRp : selectedRequestedProcedures)
                if (partialDataObject.isSameObject(selectedRp))
                    return true;
        return false;
    }

    private Set<RequestedProcedure> showDialog(Set<RequestedProcedure> requestedProcedures) {
        String providerCode = IAttachmentOwner.getProviderCodeFromList(requestedProcedures);

        // Always single selection here, unlike the dialog in StartQCCommand.
        QCStartDialogController dialogController = new QCStartDialogController(true);
        dialogController.setTaskType(TaskTypeRepository.fromActivityName("qc", providerCode));
        dialogController.setProcedures(new ArrayList<>(requestedProcedures));
        dialogController.initialize();
        dialogController.open(true);

        if (!dialogController.isCreatePressed()) {
            isCancelled = true;
            return Collections.emptySet();
        }

        // The assignment chosen in the dialog is written to the current task data provider before
        // the selection is returned.
        taskDataProvider.setAssignmentForNextTask(dialogController.getAssignment());
        Set<RequestedProcedure> dialogSelectedProcedures = dialogController.getSelectedProcedures();
        logger.debug("QC dialog #selected procedures = {}", dialogSelectedProcedures.size());

        return dialogSelectedProcedures;
    }
}
