/*
 * Resume action for discussion tasks that declines to resume when the current desktop component is
 * "newlistarea" and the conference session list has changed, showing a notice and refreshing the
 * list instead; otherwise it resumes as usual.
 */
package com.renvorio.ris.client.lta.conference;

import com.renvorio.ris.client.lta.help.ConferenceSessionListPermissionUtil;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.platform.error.HapOptionPaneWrapper;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.ui.actions.ResumeTaskAction;

import java.util.List;

public class ResumeDiscussionTask extends ResumeTaskAction {

	public ResumeDiscussionTask(List<TaskInstance> tasks,
			ActionContext actionContext) {
		super(tasks, actionContext);
	}

	protected boolean canPerformActionOnAllTasks() {
		return true;
	}
	@Override
	public void performAction(Object source) {
		// Returning early means the resume never runs against a changed list; the user has to
		// trigger the action again after the refresh.
		if (DesktopController.getInstance().getCurrentComponent().getKey().getIdentifier().equals("newlistarea") && ConferenceSessionListPermissionUtil.isSessionListChanged()) {
			HapOptionPaneWrapper.onConferenceSessionListChange();
			ConferenceSessionListPermissionUtil.refreshListArea();
			return;
		}
		super.performAction(source);
	}
}
