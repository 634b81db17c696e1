package com.renvorio.ris.client.lta.conference;

import com.renvorio.hap.ext.mvp.AppContext;
import com.renvorio.ris.client.lta.help.ConferenceSessionListPermissionUtil;
import com.renvorio.ris.client.platform.deidentification.DeIdentificationStrategyHelper;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.platform.error.HapOptionPaneWrapper;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.cycling.RefreshItemDisplayedEvent;
import com.renvorio.ris.client.platform.ui.cycling.RisCycleListController;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.ui.actions.ContinueTaskAction;

import java.util.List;

/**
 * An continue action for the conference task.
 */
public class ContinueDiscussionTask extends ContinueTaskAction {

	/**
	 * Constructor.
	 * 
	 * @param tasks The tasks to manipulate.
	 * @param actionContext The action context.
	 */
	public ContinueDiscussionTask(final List<TaskInstance> tasks, final ActionContext actionContext) {
		super(tasks, actionContext);
	}

	@Override
	protected boolean canPerformActionOnAllTasks() {
		// The action is allowed for every selected task.
		return true;
	}

	/**
	 * When the list area is active and the session list has changed, the user is notified, the
	 * list is reloaded and the task is not continued. The user must trigger the action again.
	 */
	@Override
	public void performAction(Object source) {
		// check the session and conference list status
		if (DesktopController.getInstance().getCurrentComponent().getKey().getIdentifier()
				.equals("newlistarea")
				&& ConferenceSessionListPermissionUtil.isSessionListChanged()) {
			HapOptionPaneWrapper.onConferenceSessionListChange();
			// reload the current conference
			ConferenceSessionListPermissionUtil.refreshListArea();
			return;
		}
		// before entering a deidentified task, notify the client to refresh the task table.
		if (DeIdentificationStrategyHelper.needDeIdentificationForTask(tasks)) {
			AppContext.getCurrentContext().getGlobalEventBus()
					.sendEvent(new RefreshItemDisplayedEvent(RisCycleListController.getInstance().getDisplayedItem()));
		}
		// Continues only after any refresh event above has been sent.
		super.performAction(source);
	}

}
