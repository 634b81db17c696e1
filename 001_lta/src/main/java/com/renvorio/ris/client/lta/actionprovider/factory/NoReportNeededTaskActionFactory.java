/*
 * Supplies the no-report-needed action for a task by handing off to
 * ReadingTaskNoReportNeededActionProvider through ModelObjectActionFactory. It registers under the
 * key "noReport" with a filter that accepts every task.
 */
package com.renvorio.ris.client.lta.actionprovider.factory;

import com.renvorio.hap.workspace.action.Action;
import com.renvorio.ris.client.lta.actionprovider.ReadingTaskNoReportNeededActionProvider;
import com.renvorio.ris.client.lta.textarea.userdecision.action.NoReportNeededTaskAction;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.actions.ModelObjectActionFactory;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.ui.userdecision.AbstractActionFactory;

import java.util.Collections;
import java.util.List;

public class NoReportNeededTaskActionFactory extends AbstractActionFactory<TaskInstance> {

    public NoReportNeededTaskActionFactory() {
        super("noReport", actionSource -> true);
    }

    @Override
    protected Action createAction(TaskInstance actionSource, ActionContext actionContext, ActionCategory category) {
        // Only this provider class is asked, with a one-element list holding the task.
        List<javax.swing.Action> actions = ModelObjectActionFactory.getInstance().getActionsByClass(
                Collections.singletonList(actionSource), actionContext, category,
                ReadingTaskNoReportNeededActionProvider.class);
        // Exactly one action of type NoReportNeededTaskAction is returned. No action, several
        // actions, or an action of another type all give null.
        return (actions.size() == 1 && actions.get(0) instanceof NoReportNeededTaskAction)
                ? (NoReportNeededTaskAction) actions.get(0)
                : null;
    }
}
