/*
 * Defines how sign-off decisions are built: implementers supply the completing command and whether
 * QC can be created for a task. getLabel uses the QC answer to choose between a plain sign-off
 * label and a sign-off-and-QC label.
 */
package com.renvorio.ris.client.lta.actionprovider;

import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.textarea.cycling.Messages;
import com.renvorio.ris.client.lta.textarea.userdecision.command.CompleteTaskWithReportCommand;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

import java.util.Set;

interface ISignoffDecisionActionMaker {

    CompleteTaskWithReportCommand createCommand(TaskInstance taskInstance);

    boolean canCreateQC(TaskInstance taskInstance);

    /**
     * The label switches to sign-off-and-QC only when canCreateQC is true and at least one of the
     * task's requested procedures failed verification. The loop stops at the first such procedure;
     * in every other case the plain sign-off label is kept.
     */
    default String getLabel(TaskInstance taskInstance) {
        String label = Messages.ReadingWorkflow_SignOff;
        if (canCreateQC(taskInstance)) {
            Set<RequestedProcedure> requestedProcedures = taskInstance.getRequestedProcedures();
            for (RequestedProcedure requestedProcedure : requestedProcedures) {
                if (requestedProcedure.isVerificationFailed()) {
                    label = Messages.ReadingWorkflow_Signoff_and_qc;
                    break;
                }
            }
        }
        return label;
    }
}
