/*
 * Supplies the reading-task sign-off-later action under the keys "approval" and "qc". It takes the
 * action from ReadingTaskSignOffLaterActionProvider via ModelObjectActionFactory, while the plain
 * createAction yields nothing.
 */
package com.renvorio.ris.client.lta.actionprovider.factory;

import com.renvorio.hap.workspace.action.Action;
import com.renvorio.ris.client.lta.actionprovider.ReadingTaskSignOffLaterActionProvider;
import com.renvorio.ris.client.lta.textarea.userdecision.action.ReadingSignoffDecisionAction;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.actions.ModelObjectActionFactory;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.ui.userdecision.AbstractActionFactory;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ReadingTaskSignOffLaterActionFactory extends AbstractActionFactory<TaskInstance> {

    public ReadingTaskSignOffLaterActionFactory() {
        super(Arrays.asList("approval", "qc"), actionSource -> true);
    }

    /**
     * Always returns true, marking this factory as one that serves several decisions.
     */
    public boolean isMultipleDecisions() {
        return true;
    }

    @Override
    public Action createAction(TaskInstance actionSource, ActionContext actionContext, ActionCategory category) {
        // Returns null because the action here comes only from createActionWithMultipleDecisions.
        return null;
    }

    @Override
    protected Action createActionWithMultipleDecisions(TaskInstance actionSource, ActionContext actionContext,
            ActionCategory category) {
        // Only this provider class is asked, with a one-element list holding the task. An empty
        // result gives null; otherwise the first action is taken and cast to
        // ReadingSignoffDecisionAction, even when more than one comes back.
        List<javax.swing.Action> actions = ModelObjectActionFactory.getInstance().getActionsByClass(
                Collections.singletonList(actionSource), actionContext, category, ReadingTaskSignOffLaterActionProvider.class);
        return actions.isEmpty() ? null 
                : (ReadingSignoffDecisionAction) actions.get(0);
    }
}
