/*
 * Opens the conference editor for the first selected conference after loading its full data and
 * rules in a SwingWorker. The lookup runs off the event thread in doInBackground. done then
 * navigates the wizard, sets the loaded conference as the model's current query list and displays
 * the edit controller with the work schema model.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.action;

import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.ui.swing.IconDefaults;
import com.renvorio.hap.ui.swing.SwingImage;
import com.renvorio.ris.client.lta.listarea.model.Conference;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.EditWorkSchemaController;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.WorkschemaConfigurationModel;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.WorkschemaConfigurationWizard;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.controller.ConferenceController;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.datamanager.ConferenceDataManager;

import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.SwingWorker;

public class EditAction extends AbstractConferenceAction {

	private static final long serialVersionUID = 2692305340819017382L;
	
	private static final ImageIcon editItemIcon = ((SwingImage)IconDefaults.getImage(
		"062_edit", IconSize.SMALL)).toJavaImageIcon();
	
	public EditAction(ConferenceController conferenceController) {
		super(conferenceController, Messages.EditAction_0, editItemIcon, "editConference");
	}

	@Override
	protected void execute() {
		EditWorkSchemaController workSchemaCtl = conferenceController.getEditWorkSchemaController();
		// These locals are final so the anonymous worker can read them.
		final WorkschemaConfigurationWizard wizard = workSchemaCtl.getWorkschemaConfigurationWizard();
		
		final WorkschemaConfigurationModel workschemaModel = 
			conferenceController.getModel().getWorkschemaConfigModel();
		List<Conference> conferences = conferenceController.getModel().getSelectedConferences();
		
		// An empty selection throws NoSuchElementException here, before any worker starts.
		final Conference conference = conferences.iterator().next();
		
		SwingWorker<Conference, Void> worker = new SwingWorker<Conference, Void>() {
			@Override
			protected Conference doInBackground() throws Exception {
				Conference conferenceFull = ConferenceDataManager.getInstance().getConference(conference.getObjectReference());
				// Rules are fetched in a second call and attached to the loaded conference before
				// it is returned.
				conferenceFull.setRules(ConferenceDataManager.getInstance().getRules(conferenceFull));
				return conferenceFull;
			}
			@Override
			protected void done() {
				try {
					Conference completeConference = get();
					wizard.navigate("conference.edit"); //$NON-NLS-1$
					conferenceController.getModel().setCurrentQueryList(completeConference);
					wizard.getConferenceEditController().display(workschemaModel);
				} catch (Exception e) {
					// Any exception from the load or from the UI steps above is rethrown unchecked
					// on the event thread.
					throw new RuntimeException(e);
				}
			}
		};
		worker.execute();
		
	}
}
