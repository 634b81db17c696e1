/*
 * Opens the conference editor on a copy of the first selected conference. The copy comes from the
 * data manager and is given new creator and level values from the query list model. It then
 * becomes the model's current query list, and the edit controller displays it with the work schema
 * model.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.action;

import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.ui.swing.IconDefaults;
import com.renvorio.hap.ui.swing.SwingImage;
import com.renvorio.ris.client.lta.listarea.model.Conference;
import com.renvorio.ris.client.lta.listarea.model.QueryListModel;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.EditWorkSchemaController;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.WorkschemaConfigurationModel;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.WorkschemaConfigurationWizard;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.controller.ConferenceController;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.datamanager.ConferenceDataManager;

import java.util.List;

import javax.swing.ImageIcon;

public class DuplicateAction extends AbstractConferenceAction {

	private static final long serialVersionUID = -7340307081193437583L;
	
	private static final ImageIcon duplicateIcon = ((SwingImage)IconDefaults.getImage(
			"021_copy", IconSize.SMALL)).toJavaImageIcon();
	
	public DuplicateAction(ConferenceController conferenceController) {
		super(conferenceController, Messages.DuplicateAction_0, 
				duplicateIcon, "duplicateConference");
	}

	@Override
	protected void execute() {

		EditWorkSchemaController workSchemaCtl = conferenceController.getEditWorkSchemaController();
		WorkschemaConfigurationWizard wizard = workSchemaCtl.getWorkschemaConfigurationWizard();
		
		WorkschemaConfigurationModel workschemaModel = 
			conferenceController.getModel().getWorkschemaConfigModel();
		List<Conference> conferences = conferenceController.getModel().getSelectedConferences();
		
		// Only the first selected conference is copied. An empty selection throws
		// NoSuchElementException here.
		Conference conference = conferences.iterator().next();
		// The copy is fetched on the calling thread, whereas EditAction loads in a background
		// worker.
		Conference conferenceFull = ConferenceDataManager.getInstance().duplicateConference(conference.getObjectReference());
		
		// Creator and level are replaced with new values from the query list model, whatever the
		// duplicate came back with.
		conferenceFull.setCreatedBy(QueryListModel.createQueryListCreatedBy());
		conferenceFull.setSetOnLevel(QueryListModel.createQueryListUsedByLevel());

		// The wizard navigates first, then the copy is set as current, and display comes last.
		wizard.navigate("conference.edit"); //$NON-NLS-1$
		conferenceController.getModel().setCurrentQueryList(conferenceFull);

		wizard.getConferenceEditController().display(workschemaModel);
	}
}
