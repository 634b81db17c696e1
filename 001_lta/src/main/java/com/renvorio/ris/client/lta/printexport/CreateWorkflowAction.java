/*
 * Base for actions that create a workflow task of a given task type after a warning check and an
 * assignment dialog. internalPerformAction calls checkAndAssign, which runs the subclass's
 * checkAndWarn and then the assignment dialog. Only if both pass does executeCommand run
 * InitiateWorkflowAction's creation inside a timed section. The dialog writes the comment and
 * priority into initialData and stores the chosen assignment for getAssignment.
 */
package com.renvorio.ris.client.lta.printexport;

import com.renvorio.hap.instrumentation.PerformanceMonitor;
import com.renvorio.hap.sdo.model.LongIdentity;
import com.renvorio.ris.client.domainmodel.ris.IAttachmentOwner;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.textarea.userdecision.action.InitiateWorkflowAction;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.model.tasktype.TaskType;
import com.renvorio.ris.client.workflow.ui.assignment.AssignToDialogController;
import com.renvorio.ris.common.assignment.AssignmentData;
import com.renvorio.ris.common.workflow.task.PriorityLevel;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public abstract class CreateWorkflowAction extends InitiateWorkflowAction {
    protected AssignmentData assignment;
    protected String label;
    protected String iconName;
    protected TaskType taskType;
    protected static final PerformanceMonitor monitor = new PerformanceMonitor(CreateWorkflowAction.class.getName());

    public CreateWorkflowAction(Collection<RequestedProcedure> requestedProcedures, String label, String toolbarIcon,
            String decision, Map<String, Object> taskVariableMap, ActionContext actionContext, TaskType taskType) {

        // The activity icon also serves as the text icon, and false is passed as the trailing
        // InitiateWorkflowAction argument.
        super(requestedProcedures, label, taskType.getActivity().getIcon(), toolbarIcon, decision, taskVariableMap,
                actionContext, false);
        this.label = label;
        this.iconName = taskType.getActivity().getIcon();
        this.taskType = taskType;
        setReloadTextArea(true);
        if (requestedProcedures != null && requestedProcedures.size() == 1) {
            setSelectedStudyId(((LongIdentity) requestedProcedures.iterator().next().getIdentity()).getPrimaryKey());
        }
    }

    protected boolean checkAndAssign() {
        // The assignment dialog is shown only when checkAndWarn passes, and either one failing
        // cancels creation.
        if ((!checkAndWarn() || !showAssignDialog())) {
            return false;
        }
        return true;
    }

    protected boolean showAssignDialog() {
        AssignToDialogController dialogController = new AssignToDialogController(label, label, iconName, taskType);
        // Cast to Set, so requestedProcedures must be a Set at runtime.
        dialogController.setProcedures((Set) requestedProcedures);
        dialogController.setProviderCode(IAttachmentOwner.getProviderCodeFromList(requestedProcedures));
        dialogController.initialize();
        dialogController.open(true);
        if (!dialogController.isCreatePressed()) {
            return false;
        }

        // update the initial task data and assignment with data from dialog
        String comment = dialogController.getComment();
        // An empty comment leaves the initial data comment untouched.
        if (comment != null && comment.length() > 0) {
            initialData.setComment(comment);
        }
        PriorityLevel priorityLevel = dialogController.getPriority();
        if (priorityLevel != null) {
            initialData.setPriorityLevel(priorityLevel);
        }
        // Stays null until the dialog has been confirmed once.
        assignment = dialogController.getAssignment();
        return true;
    }

    protected abstract boolean checkAndWarn();

    protected void executeCommand() {
        try {
            monitor.start(new String[] { "Start create " + taskType });
            // Skips this class's override and goes straight to the inherited creation; the finally
            // block stops the monitor even when creation throws.
            super.internalPerformAction(null);
        } finally {
            monitor.stop(new String[] { "End create " + taskType });
        }
    }

    @Override
    protected void internalPerformAction(Object source) {
        if (!checkAndAssign()) {
            return;
        }
        executeCommand();
    }

    protected AssignmentData getAssignment() {
        return assignment;
    }
}
