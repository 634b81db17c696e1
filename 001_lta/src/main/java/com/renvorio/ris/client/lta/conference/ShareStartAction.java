/*
 * Starts desktop sharing for a conference session and watches the session's end time while sharing
 * lasts. With the share-viewer license, a click runs StartShareAction. That task marks every
 * session in SharedConferenceSession's map as not shared, starts sharing under the session's join
 * id, and marks this session as shared. After success a timer checks every CHECK_PERIOD whether
 * the session has ended. When it has, a dialog either runs ExtendSessionEndTask, which restarts
 * the timer, or clears the map entry and runs StopSharingTask. ShareSessionActionProvider and
 * ShareStopAction read or clear the same map entries.
 */
package com.renvorio.ris.client.lta.conference;

import com.renvorio.agility.iaservices.desktopsharing.DesktopSharingServiceFactory;
import com.renvorio.agility.iaservices.desktopsharing.IDesktopSharingService;
import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.ext.components.HapUIDefaults;
import com.renvorio.hap.ext.mvp.util.Task;
import com.renvorio.hap.sdo.DataAccessService;
import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.hap.workspace.legacy.LegacyAction;
import com.renvorio.hap.workspace.ui.HapOptionPane;
import com.renvorio.ris.client.lta.help.ConferenceSessionListPermissionUtil;
import com.renvorio.ris.client.lta.listarea.model.ConferenceSession;
import com.renvorio.ris.client.platform.activityoverview.SharedConferenceSession;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.error.HapOptionPaneWrapper;
import com.renvorio.ris.client.platform.error.ImageSharingExceptionDisplayer;
import com.renvorio.ris.common.accesscontrol.service.RisAccessControlException;
import com.renvorio.ris.common.services.IConferenceService;
import com.renvorio.ris.common.typeinfo.ris.ConferenceSessionTypeInfo;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.Action;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class ShareStartAction extends LegacyAction {
	private static final Logger logger = Logger.getLogger(ShareStartAction.class);

	private static final long serialVersionUID = 52706465053519012L;
	private final ConferenceSession conferenceSession;
	/**
	 * Timer period in milliseconds: 10 * 1000 is ten seconds.
	 */
	private static final long CHECK_PERIOD = 10 * 1000;
	/**
	 * Minutes added to the session's end time each time the user chooses to extend.
	 */
	private static final int DELAY_TIME_MINUTES = 15;
	/**
	 * Each action instance has its own timer. scheduleDelaySharing cancels the previous timer
	 * before replacing it.
	 */
	private Timer DELAY_SHARE_TIMER;
	IConferenceService service = JRisPlatform.getPlatform().getService(IConferenceService.class);

	public ShareStartAction(ConferenceSession conferenceSession) {
		putValue("identifier", "startShare");
		putValue(Action.NAME, Messages.StartShareAction);
		putValue(Action.SMALL_ICON, HapUIDefaults.getInstance().getIcon("2501_share-study"));
		putValue(Action.LARGE_ICON_KEY, HapUIDefaults.getInstance().getIcon("2501_share-study", IconSize.MEDIUM));

		this.conferenceSession = conferenceSession;
		// Without a join URL the action is still offered, but disabled.
		if (conferenceSession.getJoinSessionUrl() == null){
			setEnabled(false);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		setEnabled(false);
		// The license is checked again at click time. Without it, the notice is shown and the
		// action is re-enabled here, because no task will run to re-enable it.
		if (ConferenceSessionListPermissionUtil.hasShareViewerLicense())
			new StartShareAction().execute();
		else {
			ImageSharingExceptionDisplayer.showLicenseUnavailable();
			setEnabled(true);
		}
	}

	private boolean isSharing() {
		return (SharedConferenceSession.getInstance().getSessionMap().get(conferenceSession.getPrimaryKey()) != null
				&& SharedConferenceSession.getInstance().getSessionMap().get(conferenceSession.getPrimaryKey()));
	}

	class ExtendSessionEndTask extends Task<Snapshot, Void> {
		private final ConferenceSessionTypeInfo sessionTypeInfo;
		private final IConferenceService service;

		public ExtendSessionEndTask() {
			sessionTypeInfo = new ConferenceSessionTypeInfo();
			service = JRisPlatform.getPlatform().getService(IConferenceService.class);
		}

		@Override
		protected void succeeded(final Snapshot result) {
			// The server copy fetched after the extension supplies the new end date. The restarted
			// timer then compares against the extended time, not the old one, which has already
			// passed and would raise the dialog again on the first run.
			ConferenceSession backConferenceSession = (ConferenceSession) DataAccessService.getRootObject(result);
			conferenceSession.setEndDate(backConferenceSession.getEndDate());
			scheduleDelaySharing();
		}

		@Override
		protected Snapshot doInBackground() throws Exception {
			service.extendSessionEndTime(conferenceSession.getPrimaryKey(), DELAY_TIME_MINUTES);
			return service.getConferenceSessionByPk(conferenceSession.getPrimaryKey(), sessionTypeInfo.toString());
		}

		@Override
		protected void failed(Throwable e) {
			// Only access-control failures are reported. After any failure succeeded does not run,
			// so no new timer is scheduled.
			if (e instanceof RisAccessControlException) {
				HapOptionPaneWrapper.onNoPermissionShareSession();
			}
		}

		@Override
		protected void finished() {
			refreshWithoutException();
		}
	}

	class StopSharingTask extends Task<Void, Void> {

		@Override
		protected void succeeded(Void result) {
			// Stops the end-time checks once sharing has stopped.
			cancelSchedule();
		}

		@Override
		protected Void doInBackground() throws Exception {
			if (DesktopSharingServiceFactory.getInstance().getService().isSharingActive())
				DesktopSharingServiceFactory.getInstance().getService().stopSharing();
			return null;
		}

		@Override
		protected void finished() {
			refreshWithoutException();
		}
	}

	class StartShareAction extends Task<Void, Void> {
		/**
		 * Set while the task works and read in finished; the field is volatile and both accessors
		 * are synchronized.
		 */
		private volatile boolean closedByOtherSessions = false;

		private synchronized void closedByOtherSessions() {
			closedByOtherSessions = true;
		}

		private synchronized boolean hasClosedByOtherSessions() {
			return closedByOtherSessions;
		}

		@Override
		protected void succeeded(Void result) {
			// In the closed-by-others case the timer still starts, but its first run finds the
			// session not marked as shared and cancels itself.
			scheduleDelaySharing();
		}

		@Override
		protected Void doInBackground() throws Exception {
			// Clearing every entry first leaves this session as the only one that can be marked
			// shared afterwards.
			for(Long pk: SharedConferenceSession.getInstance().getSessionMap().keySet()){
				SharedConferenceSession.getInstance().getSessionMap().put(pk, false);
			}
			// When the join id is blank, it is fetched from the service and stored on the session
			// object for later use.
			if (StringUtils.isBlank(conferenceSession.getJoinSessionId()))
				conferenceSession.setJoinSessionId(service.getJoinSessionIdBySessionPk(conferenceSession.getPrimaryKey()));

			IDesktopSharingService desktopSharingService = DesktopSharingServiceFactory.getInstance().getService();
			// There are three cases. If the session exists and sharing is active, sharing restarts
			// under this id. If the session exists and sharing is not active, it is treated as
			// closed by other sessions, nothing starts, and finished shows a warning. If the
			// session does not exist, any active sharing stops and a new share starts.
			if (desktopSharingService.isSessionExisting(conferenceSession.getJoinSessionId())) {
				if (desktopSharingService.isSharingActive()) {
					desktopSharingService.stopSharing();
					desktopSharingService.startSharing(conferenceSession.getJoinSessionId());
					SharedConferenceSession.getInstance().getSessionMap().put(conferenceSession.getPrimaryKey(), true);
				} else {
					closedByOtherSessions();
				}
			} else {
				if (desktopSharingService.isSharingActive()){
					desktopSharingService.stopSharing();
				}
				desktopSharingService.startSharing(conferenceSession.getJoinSessionId());
				SharedConferenceSession.getInstance().getSessionMap().put(conferenceSession.getPrimaryKey(), true);
			}

			return null;
		}

		@Override
		protected void finished() {
			if (hasClosedByOtherSessions()) {
				// Warning dialog with only a close action, telling the user that the session was
				// started by others.
				HapOptionPaneWrapper instance = new HapOptionPaneWrapper(null);
				List<Action> actions = new ArrayList<>();
				actions.add(instance.closeAction);
				instance.getModel().setActions(actions);
				instance.getModel().setMessageType(HapOptionPane.MessageType.WARNING_MESSAGE);
				instance.getModel().setTitle(Messages.SessionStartedByOthersDialog_Title);
				instance.getModel().setMainInstruction(Messages.SessionStartedByOthersDialog_MainInstruction);
				instance.popup();
			}
			// Re-enabled in every outcome, after any warning has been shown.
			ShareStartAction.this.setEnabled(true);
			refreshWithoutException();
		}
	}

	private void scheduleDelaySharing() {
		// Cancelling first means a repeated start or an extension never leaves two timers running
		// for this instance.
		cancelSchedule();
		DELAY_SHARE_TIMER = new Timer("Delay-Sharing-Timer");
		// The first run happens at once (new Date()) and then every CHECK_PERIOD. For example, a
		// session that ends 5 seconds after the start is noticed at the next run, at most 10
		// seconds after it ends.
		DELAY_SHARE_TIMER.schedule(new TimerTask() {
			@Override
			public void run() {
				// When sharing has been switched off elsewhere, for example when ShareStopAction
				// clears the map entry, the checks end.
				if (!isSharing())
					cancelSchedule();
				else if (conferenceSession.getEndDateTime().isBeforeNow()) {
					// The timer is cancelled before the dialog so it cannot raise the dialog again
					// while it is open. The extend path schedules a fresh timer; any other answer
					// leaves no timer running.
					cancelSchedule();
					// 9: extend the session, 8 or 0: stop sharing
					int action = HapOptionPaneWrapper.onShareSessionTimeOut();
					if (action == 9) {
						new ExtendSessionEndTask().execute();
					} else if (action == 8 || action == 0) {
						// The entry is cleared before the stop task runs, so isSharing and the
						// providers see the session as not shared right away.
						SharedConferenceSession.getInstance().getSessionMap().put(conferenceSession.getPrimaryKey(), false);
						new StopSharingTask().execute();
					}
				}
			}
		}, new Date(), CHECK_PERIOD);
	}

	private void cancelSchedule() {
		// java.util.Timer.cancel has no effect after the first call, so calling it on an already
		// cancelled timer is harmless.
		if (Objects.nonNull(DELAY_SHARE_TIMER))
			DELAY_SHARE_TIMER.cancel();
	}

	private void refreshWithoutException() {
		// Refresh failures are logged as warnings and not passed on, so finished always completes.
		try {
			ConferenceSessionListPermissionUtil.refreshListArea();
			ConferenceSessionListPermissionUtil.refreshTextAreaActions();
		} catch (Exception e) {
			logger.warn("Encounter exception during refresh", e);
		}
	}
}
