/*
 * Adapts the sign-off-later provider to "addendum reading" tasks. It swaps in the
 * addendum-to-approval command and its own enabling rules: primary category, text area, external
 * reporting not set up, a single addendum-reading task, and permission for SIGN_OFF_LATER.
 */
package com.renvorio.ris.client.lta.actionprovider;

import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.ris.client.lta.textarea.userdecision.command.CompleteTaskWithReportCommand;
import com.renvorio.ris.client.lta.textarea.userdecision.command.addendum.AddendumToApprovalCommand;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.actions.ActionDataProvider;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.actionprovider.ActionIdentifier;

public class AddendumTaskSignOffLaterActionProvider extends ReadingTaskSignOffLaterActionProvider {

    private static final ActionProviderUtil helper = ActionProviderUtil.getInstance();
    
    @Override
	protected CompleteTaskWithReportCommand signOffLaterCommand(TaskInstance taskInstance) {
		return new AddendumToApprovalCommand(taskInstance);
	}
    
    @Override
	protected boolean isValid(ActionContext actionContext, ActionCategory category, ActionDataProvider dataProvider) {
		// Short-circuit order matters: the single-activity check confirms a lone TaskInstance
		// before the selection's first element is cast for the permission check.
		return helper.isPrimaryTaskAction(category) && 
				helper.isTextArea(actionContext) && 
				!helper.isExternalReportingSetup() && 
				helper.isSingleActivityTask(dataProvider, "addendum reading") && 
				helper.canPerformAction(helper.Builder()
						.selection((DynamicClientModelObject)dataProvider.getSelection().get(0))
						.actionContext(actionContext)
						.actionIdentifier(ActionIdentifier.SIGN_OFF_LATER));
	}
}
