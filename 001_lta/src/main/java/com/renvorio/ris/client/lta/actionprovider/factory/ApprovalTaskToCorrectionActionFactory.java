/*
 * Supplies the to-correction decision action for a task by handing off to
 * ToCorrectionActionProvider through ModelObjectActionFactory. It registers under the key
 * "correction" with a filter that accepts every task.
 */
package com.renvorio.ris.client.lta.actionprovider.factory;

import com.renvorio.hap.workspace.action.Action;
import com.renvorio.ris.client.lta.actionprovider.ToCorrectionActionProvider;
import com.renvorio.ris.client.lta.textarea.userdecision.action.ReportApprovalDecisionAction;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.actions.ModelObjectActionFactory;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.ui.userdecision.AbstractActionFactory;

import java.util.Collections;
import java.util.List;

public class ApprovalTaskToCorrectionActionFactory extends AbstractActionFactory<TaskInstance> {

    public ApprovalTaskToCorrectionActionFactory() {
        super("correction", actionSource -> true);
    }

    @Override
    protected Action createAction(TaskInstance actionSource, ActionContext actionContext, ActionCategory category) {
        // Only this provider class is asked, with a one-element list holding the task.
        List<javax.swing.Action> actions = ModelObjectActionFactory.getInstance().getActionsByClass(
                Collections.singletonList(actionSource), actionContext, category, ToCorrectionActionProvider.class);
        // Exactly one action of type ReportApprovalDecisionAction is required. No action, several
        // actions, or an action of another type all give null.
        if (actions.size() == 1 && actions.get(0) instanceof ReportApprovalDecisionAction) {
            return (ReportApprovalDecisionAction) actions.get(0);
        } else {
            return null;
        }
    }
}
