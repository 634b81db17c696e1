/*
 * Base Swing action for the conference list commands. It keeps the shared controller, sets the
 * label and icon, and stores an id under the "componentId" key. Each actionPerformed call is
 * passed straight to the subclass's execute method.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.action;

import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.controller.ConferenceController;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public abstract class AbstractConferenceAction extends AbstractAction {

	private static final long serialVersionUID = 682929289139167669L;
	
	protected final ConferenceController conferenceController;
	
	public AbstractConferenceAction(ConferenceController conferenceController,
									String name, Icon icon, String id){
		super(name, icon);
		putValue("componentId", id);

        this.conferenceController = conferenceController;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		execute();
	}
	
	protected abstract void execute();
}
