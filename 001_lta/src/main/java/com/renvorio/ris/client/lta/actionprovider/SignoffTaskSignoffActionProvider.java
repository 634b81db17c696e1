/*
 * Offers a sign-off action for a single report approval task in the text area. getActions runs
 * isValid first. Only when every condition holds does it build a ReportApprovalDecisionAction
 * around an ApprovalSignOffCommand for the selected task, attach the SIGNOFF keyboard shortcut and
 * its localized tooltip, and return the result as a single Swing action.
 */
package com.renvorio.ris.client.lta.actionprovider;

import com.renvorio.ris.client.lta.textarea.cycling.Messages;
import com.renvorio.ris.client.lta.textarea.userdecision.action.ReportApprovalDecisionAction;
import com.renvorio.ris.client.lta.textarea.userdecision.command.approval.ApprovalSignOffCommand;
import com.renvorio.ris.client.platform.SetupDataCache;
import com.renvorio.ris.client.platform.keyboardshortcuts.KeyBoardShortCut;
import com.renvorio.ris.client.platform.keyboardshortcuts.ShortcutManager;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.actions.ActionDataProvider;
import com.renvorio.ris.client.platform.ui.actions.ActionUtilities;
import com.renvorio.ris.client.platform.ui.actions.IModelObjectActionProvider;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.actionprovider.ActionIdentifier;

import java.util.Collections;
import java.util.List;

import javax.swing.Action;

/**
 * The action provider for Signoff task
 */
public class SignoffTaskSignoffActionProvider implements IModelObjectActionProvider {

    private static final ActionProviderUtil helper = ActionProviderUtil.getInstance();

    @Override
    public List<Action> getActions(ActionDataProvider dataProvider,
            ActionContext actionContext,
            ActionCategory usage) {
        if (!isValid(dataProvider, actionContext, usage)) {
            return Collections.emptyList();
        }

        // The cast of the first selected element relies on isValid having accepted the selection
        // as a single report approval task. The command is created with its boolean flag set to
        // false.
        final com.renvorio.hap.workspace.action.Action action =
                new ReportApprovalDecisionAction(Messages.ReadingWorkflow_SignOff,
                        "089_sign",
                        "2423_sign-toolbar",
                        "signoff",
                        new ApprovalSignOffCommand((TaskInstance) dataProvider.getSelection().get(0), false),
                        null);
		
		// Keystroke and tooltip both come from the SIGNOFF shortcut entry, so the shown hint
		// matches the bound key.
		action.setKeyStroke(ShortcutManager.getKeyStroke(KeyBoardShortCut.SIGNOFF));
		action.tooltip().set(ShortcutManager.getLocalizedKeyMap(KeyBoardShortCut.SIGNOFF));
		return Collections.singletonList(ActionUtilities.convertToSwingAction(action));
    }

    private boolean isValid(ActionDataProvider dataProvider, ActionContext actionContext, ActionCategory usage) {
        // The conditions short-circuit in order, so the selection is indexed for canPerformAction
        // only after the single-task check has passed. External reporting setups never get this
        // action.
        return helper.isPrimaryTaskAction(usage)
                && actionContext.isTextArea()
                && !SetupDataCache.isExternalReportingSetup()
                && helper.isSingleActivityTask(dataProvider, "report approval")
                && helper.canPerformAction(helper.Builder()
                        .selection(dataProvider.getSelection().get(0))
                        .actionContext(actionContext)
                        .actionIdentifier(ActionIdentifier.SIGN_OFF)
                        .taskActivity("report approval")
                );
    }

}
