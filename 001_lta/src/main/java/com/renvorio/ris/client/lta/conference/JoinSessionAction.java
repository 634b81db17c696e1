/*
 * A list-area action that joins a conference session. The constructor sets its identifier, name
 * and icons, and disables it when the session has no join URL. When triggered, it disables itself
 * and runs a Task: doInBackground fetches the join session id from IConferenceService if the
 * session lacks one and stores it on the session, then succeeded re-enables the action and opens
 * the session's join URL through SharedConferenceSession.
 */
package com.renvorio.ris.client.lta.conference;

import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.ext.components.HapUIDefaults;
import com.renvorio.hap.ext.mvp.util.Task;
import com.renvorio.ris.client.lta.actions.IListAreaActionDataProvider;
import com.renvorio.ris.client.lta.actions.ListAreaAction;
import com.renvorio.ris.client.lta.listarea.model.ConferenceSession;
import com.renvorio.ris.client.platform.activityoverview.SharedConferenceSession;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.common.services.IConferenceService;

import java.awt.event.ActionEvent;

import javax.swing.Action;

import org.apache.commons.lang.StringUtils;

/**
 * Action to join conference session.
 */
public class JoinSessionAction extends ListAreaAction {

	private static final long serialVersionUID = 5185707291134872810L;

	/**
	 * Shared with the caller; the join id fetched in the background is written back onto this
	 * object, so later runs reuse it.
	 */
	private ConferenceSession conferenceSession;

	private IConferenceService conferenceService = (IConferenceService) JRisPlatform.getPlatform()
			.getService(IConferenceService.class);

	/**
	 * Constructor.
	 * 
	 * @param dataProvider action data provider
	 * @param conferenceSession the session to join
	 */
	public JoinSessionAction(final IListAreaActionDataProvider dataProvider, ConferenceSession conferenceSession) {
		super(dataProvider);
		this.conferenceSession = conferenceSession;
		putValue("identifier", "joinSession");
		putValue(Action.NAME, Messages.JoinSessionAction);
		putValue(Action.SMALL_ICON, HapUIDefaults.getInstance().getIcon("2607_join-session"));
		putValue(Action.LARGE_ICON_KEY,
				HapUIDefaults.getInstance().getIcon("2607_join-session", IconSize.MEDIUM));
		// A session without a join URL leaves the action disabled from construction, and nothing
		// here enables it again.
		boolean canJoin = conferenceSession.getJoinSessionUrl() != null;
		if (!canJoin) {
			this.setEnabled(false);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Disabled before the background work starts, so a second click cannot start another
		// lookup while one is running.
		this.setEnabled(false);
		new Task<Void, Void>() {

			@Override
			protected void succeeded(Void result) {
				JoinSessionAction.this.setEnabled(true);
				SharedConferenceSession.getInstance().openURL(conferenceSession.getJoinSessionUrl());
			}

			@Override
			protected Void doInBackground() throws Exception {
				// StringUtils.isBlank treats null, empty and whitespace-only ids as missing, so
				// the service is asked only until a non-blank id has been stored.
				if (StringUtils.isBlank(conferenceSession.getJoinSessionId())) {
					String joinSessionId = conferenceService
							.getJoinSessionIdBySessionPk(conferenceSession.getPrimaryKey());
					conferenceSession.setJoinSessionId(joinSessionId);
				}
				return null;
			}

		}.execute();

	}

}
