/*
 * Offers a cancel-workflow action in the secondary menu of a text area when exactly one task is
 * selected. needSkip first rejects any other category, context or selection shape.
 * ActionProviderUtil then decides through its builder whether CANCEL_ADDENDUM_QC_UNSIGN_REPORT may
 * be performed on that task, and only then is a CancelWorkflowAction wrapping a
 * CancelReadingWorkflowCommand created and converted to Swing.
 */
package com.renvorio.ris.client.lta.actionprovider;

import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.ris.client.lta.textarea.actions.CancelWorkflowAction;
import com.renvorio.ris.client.lta.textarea.userdecision.command.CancelReadingWorkflowCommand;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.actions.ActionDataProvider;
import com.renvorio.ris.client.platform.ui.actions.ActionUtilities;
import com.renvorio.ris.client.platform.ui.actions.IModelObjectActionProvider;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.actionprovider.ActionIdentifier;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

import javax.swing.Action;

public class CancelAddendumQcUnsignReportActionProvider implements IModelObjectActionProvider {
    private static final ActionIdentifier IDENTIFIER = ActionIdentifier.CANCEL_ADDENDUM_QC_UNSIGN_REPORT;

    @Override
    public List<Action> getActions(ActionDataProvider dataProvider,
            ActionContext actionContext,
            ActionCategory usage) {
        if (needSkip(dataProvider, actionContext, usage)) {
            return Collections.emptyList();
        }

        List<DynamicClientModelObject> objects = dataProvider.getSelection();
        // The cast and the index hold because needSkip has already required a single TaskInstance.
        TaskInstance taskInstance = (TaskInstance) objects.get(0);

        // The permission check is built from the task, the context and this provider's identifier;
        // if it fails, the list stays empty.
        boolean needActionCreation = ActionProviderUtil.getInstance()
                .canPerformAction(ActionProviderUtil.getInstance().Builder()
                        .selection(taskInstance)
                        .actionContext(actionContext)
                        .actionIdentifier( IDENTIFIER));

        if (!needActionCreation) {
            return Collections.emptyList();
        }
        return Lists.newArrayList(ActionUtilities.convertToSwingAction(new CancelWorkflowAction(new CancelReadingWorkflowCommand(taskInstance, actionContext))));
    }

    /**
     * Returns true when no action should be offered. For example, a selection of two tasks, or of
     * one procedure, is skipped before any permission lookup.
     */
    private boolean needSkip(ActionDataProvider dataProvider, ActionContext actionContext, ActionCategory usage) {
        if (ActionCategory.SECUNDARY != usage) {
            return true;
        }

        if (!actionContext.isTextArea()) {
            return true;
        }

        List<DynamicClientModelObject> objects = dataProvider.getSelection();
        if (objects == null || objects.isEmpty()) {
            return true;
        }

        if (objects.size() != 1 || !(objects.get(0) instanceof TaskInstance)) {
            return true;
        }

        return false;
    }

}
