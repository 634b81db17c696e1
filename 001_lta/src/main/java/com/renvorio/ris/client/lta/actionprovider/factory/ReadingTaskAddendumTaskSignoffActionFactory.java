/*
 * Supplies the sign-off action for reading and addendum tasks by handing off to
 * ReadingTaskAddendumTaskSignoffActionProvider through ModelObjectActionFactory. It registers
 * under the key "signoff" with a filter that accepts every task, and logs each time it builds an
 * action.
 */
package com.renvorio.ris.client.lta.actionprovider.factory;

import com.renvorio.hap.workspace.action.Action;
import com.renvorio.ris.client.lta.actionprovider.ReadingTaskAddendumTaskSignoffActionProvider;
import com.renvorio.ris.client.lta.textarea.userdecision.action.ReadingSignoffDecisionAction;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.actions.ModelObjectActionFactory;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.ui.userdecision.AbstractActionFactory;

import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReadingTaskAddendumTaskSignoffActionFactory extends AbstractActionFactory<TaskInstance> {

    private static final Logger LOGGER = LoggerFactory.getLogger(ReadingTaskAddendumTaskSignoffActionFactory.class);
    
    public ReadingTaskAddendumTaskSignoffActionFactory() {
        super("signoff", actionSource -> true);
    }

    @Override
    protected Action createAction(TaskInstance actionSource, ActionContext actionContext, ActionCategory category) {
        // Logged at info level on every call, before the provider is asked.
        LOGGER.info("create action via ReadingTaskAddendumTaskSignoffActionFactory");
        // Only this provider class is asked, with a one-element list holding the task.
        List<javax.swing.Action> actions = ModelObjectActionFactory.getInstance().getActionsByClass(
                Collections.singletonList(actionSource), actionContext, category, 
                ReadingTaskAddendumTaskSignoffActionProvider.class);
        // Exactly one ReadingSignoffDecisionAction is required. No action, several actions, or an
        // action of another type all give null.
        if (actions.size() == 1 && actions.get(0) instanceof ReadingSignoffDecisionAction) {
            return (ReadingSignoffDecisionAction) actions.get(0);
        } else {
            return null;
        }
    }
}
