/*
 * Action for one conference session: its name comes from Messages, its small and medium icons from
 * the HAP icon defaults, and performing it hands the session to a SessionDetailsActionController
 * that shows the dialog.
 */
package com.renvorio.ris.client.lta.conference;

import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.ext.components.HapUIDefaults;
import com.renvorio.ris.client.lta.listarea.model.ConferenceSession;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Opens the details dialog of a conference session; the controller decides between the editable and
 * the read-only view.
 */
public class SessionDetailsAction extends AbstractAction {

	private static final long serialVersionUID = 4329126402519346817L;

	private final ConferenceSession conferenceSession;

	public SessionDetailsAction(final ConferenceSession conferenceSession) {
		this.conferenceSession = conferenceSession;
		putValue("identifier", "sessionDetails");
		putValue(Action.NAME, Messages.SessionDetailsAction_1);
		putValue(Action.SMALL_ICON, HapUIDefaults.getInstance().getIcon("2606_session-details")); //$NON-NLS-1$
		putValue(Action.LARGE_ICON_KEY,
				HapUIDefaults.getInstance().getIcon("2606_session-details", IconSize.MEDIUM)); //$NON-NLS-1$
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Nothing is kept between performances: each one creates its own controller for the stored
		// session.
		new SessionDetailsActionController(conferenceSession).showDialog();
	}
}
