/*
 * Menu action that unlocks a conference session through IConferenceService. Its enabled state is
 * set once at construction from the number of tasks that the service says can still be assigned to
 * the session. A click disables it and runs UnLockAction. Its finished step then re-enables the
 * action and refreshes the list area.
 */
package com.renvorio.ris.client.lta.conference;

import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.ext.components.HapUIDefaults;
import com.renvorio.hap.ext.mvp.util.Task;
import com.renvorio.ris.client.lta.actions.IListAreaActionDataProvider;
import com.renvorio.ris.client.lta.actions.ListAreaAction;
import com.renvorio.ris.client.lta.help.ConferenceSessionListPermissionUtil;
import com.renvorio.ris.client.lta.listarea.model.ConferenceSession;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.error.HapOptionPaneWrapper;
import com.renvorio.ris.common.accesscontrol.service.RisAccessControlException;
import com.renvorio.ris.common.services.IConferenceService;

import java.awt.event.ActionEvent;
import java.util.Objects;

import javax.swing.Action;

public class SessionUnlockAction extends ListAreaAction {

	private static final long serialVersionUID = 9050646952252607936L;

	private ConferenceSession conferenceSession;

	public SessionUnlockAction(IListAreaActionDataProvider dataProvider, ConferenceSession conferenceSession) {
		super(dataProvider);

		this.conferenceSession = conferenceSession;

		putValue("identifier", "sessionUnlocker");
		putValue(Action.NAME, Messages.SessionUnlockAction_0);
		putValue(Action.SMALL_ICON, HapUIDefaults.getInstance().getIcon("2581_unlock-toolbar"));
		putValue(Action.LARGE_ICON_KEY, HapUIDefaults.getInstance().getIcon("2581_unlock-toolbar", IconSize.MEDIUM));

		// This service call runs each time the action is constructed. A null count leaves the
		// action enabled: a count of 3 enables it, 0 or -1 disables it, and null enables it.
		IConferenceService service = JRisPlatform.getPlatform().getService(IConferenceService.class);
		Integer remainCnt = service.getRemainingTaskCntCanAssignToSession(conferenceSession.getPrimaryKey());
		if (!Objects.isNull(remainCnt) && remainCnt <= 0) {
			setEnabled(false);
		} else {
			setEnabled(true);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Disabling first keeps repeated clicks from starting a second unlock while one is
		// running; finished turns the action back on.
		setEnabled(false);

		new UnLockAction().execute();
	}

	class UnLockAction extends Task<Void, Void> {
		@Override
		protected void succeeded(Void result) {
		}

		@Override
		protected Void doInBackground() throws Exception {
			IConferenceService service = JRisPlatform.getPlatform().getService(IConferenceService.class);
			try {
				// An access-control refusal is caught here and shown through the no-permission
				// dialog, so doInBackground still returns normally. Any other exception leaves the
				// method.
				service.lockOrUnlockSession(conferenceSession.getPrimaryKey(), false, true);
			} catch (RisAccessControlException e) {
				HapOptionPaneWrapper.onNoPermissionOperateConferenceSessionList();
			}
			return null;
		}

		@Override
		protected void finished() {
			// Re-enables without rechecking the remaining count, then refreshes the list area so
			// it shows the session's new lock state.
			SessionUnlockAction.this.setEnabled(true);
			ConferenceSessionListPermissionUtil.refreshListArea();
		}
	}

}
