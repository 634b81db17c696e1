/*
 * Stops desktop sharing for a conference session. A click disables the action and, if the
 * share-viewer license is present, runs StopShareAction. That task marks the session as not shared
 * in SharedConferenceSession's map and stops sharing if sharing is active. Its finished step
 * re-enables the action and refreshes the list and text areas.
 */
package com.renvorio.ris.client.lta.conference;

import com.renvorio.agility.iaservices.desktopsharing.DesktopSharingServiceFactory;
import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.ext.components.HapUIDefaults;
import com.renvorio.hap.ext.mvp.util.Task;
import com.renvorio.hap.workspace.legacy.LegacyAction;
import com.renvorio.ris.client.lta.help.ConferenceSessionListPermissionUtil;
import com.renvorio.ris.client.lta.listarea.model.ConferenceSession;
import com.renvorio.ris.client.platform.activityoverview.SharedConferenceSession;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class ShareStopAction extends LegacyAction {

	private static final long serialVersionUID = -9215816652152028016L;

	private ConferenceSession conferenceSession;

	public ShareStopAction(ConferenceSession conferenceSession) {
		putValue("identifier", "stopShare");
		putValue(Action.NAME, Messages.StopShareAction);
		putValue(Action.SMALL_ICON, HapUIDefaults.getInstance().getIcon("2606_stop-sharing"));
		putValue(Action.LARGE_ICON_KEY, HapUIDefaults.getInstance().getIcon("2606_stop-sharing", IconSize.MEDIUM));

		this.conferenceSession = conferenceSession;
		// A session whose end time has already passed gets a disabled action.
		if (conferenceSession.getEndDateTime().isBeforeNow()){
			setEnabled(false);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		setEnabled(false);
		// Without the license no task runs, so the action stays disabled; only finished re-enables
		// it.
		if (ConferenceSessionListPermissionUtil.hasShareViewerLicense()){
			new StopShareAction().execute();
		}
	}

	class StopShareAction extends Task<Void, Void> {

		@Override
		protected void succeeded(Void result) {
		}

		@Override
		protected Void doInBackground() throws Exception {
			// Clearing the map entry first also makes ShareStartAction's timer cancel itself on
			// its next run.
			SharedConferenceSession.getInstance().getSessionMap().put(conferenceSession.getPrimaryKey(), false);

			// Sharing is stopped only when it is active, so a click after sharing has already
			// ended only clears the map entry.
			if (DesktopSharingServiceFactory.getInstance().getService().isSharingActive()){
				DesktopSharingServiceFactory.getInstance().getService().stopSharing();
			}
			return null;
		}

		@Override
		protected void finished() {
			ShareStopAction.this.setEnabled(true);
			try {
				ConferenceSessionListPermissionUtil.refreshListArea();
				ConferenceSessionListPermissionUtil.refreshTextAreaActions();
			} catch (Exception e) {
				// refresh failures are ignored
			}
		}
	}

}
