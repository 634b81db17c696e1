/*
 * Supplies the report approval variant of the remove-preliminary-report action by filling in the
 * two hooks of AbstractRemoveReportActionProvider.
 */
package com.renvorio.ris.client.lta.actionprovider;

import com.renvorio.ris.client.lta.textarea.userdecision.command.approval.ApprovalRemovePreliminaryReportCommand;
import com.renvorio.ris.client.platform.ui.actions.ActionDataProvider;
import com.renvorio.ris.client.workflow.command.IgnoreTaskCommand;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

/**
 * The action provider for remove preliminary report
 */
public class SignOffTaskRemoveReportActionProvider extends AbstractRemoveReportActionProvider {

    /**
     * Restricts the selection check to tasks in the report approval activity.
     */
    @Override
    protected boolean isSingleActivityTask(ActionDataProvider dataProvider) {
        return HELPER.isSingleActivityTask(dataProvider, "report approval");
    }

    /**
     * Each call builds a new approval-specific remove command for the given task.
     */
    @Override
    protected IgnoreTaskCommand createCommand(TaskInstance taskInstance) {
        return new ApprovalRemovePreliminaryReportCommand(taskInstance);
    }
}
