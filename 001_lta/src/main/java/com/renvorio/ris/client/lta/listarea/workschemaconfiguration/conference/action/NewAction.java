/*
 * Starts creating a conference. It navigates the wizard to the edit page and builds an empty
 * conference with visibility 1, the session user as administrator, and new creator and level
 * values. It then sets that conference as the model's current query list and displays the edit
 * controller with the work schema model.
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
import com.renvorio.ris.client.platform.core.JRisPlatform;

import javax.swing.ImageIcon;

public class NewAction extends AbstractConferenceAction {

	private static final long serialVersionUID = -6207349809543833546L;
	
	private static final ImageIcon newIcon = ((SwingImage)IconDefaults.getImage(
		"024_new", IconSize.SMALL)).toJavaImageIcon();
	
	public NewAction(ConferenceController conferenceController) {
		super(conferenceController, Messages.NewAction_0, newIcon, "newConference");
	}

	@Override
	protected void execute() {

		EditWorkSchemaController workSchemaCtl = conferenceController.getEditWorkSchemaController();
		WorkschemaConfigurationWizard wizard = workSchemaCtl.getWorkschemaConfigurationWizard();
		WorkschemaConfigurationModel workschemaModel = 
			conferenceController.getModel().getWorkschemaConfigModel();

		// Here navigation happens before the new conference is even built, unlike in the edit and
		// duplicate actions.
		wizard.navigate("conference.edit"); //$NON-NLS-1$

		Conference queryList = new Conference();
		queryList.setVisibility(1);
		// The user from the platform's current session is added to the conference's administrator
		// collection.
		queryList.getAdministrators().add(
				JRisPlatform.getPlatform().getSession().getUser());
		queryList.setCreatedBy(QueryListModel.createQueryListCreatedBy());
		queryList.setSetOnLevel(QueryListModel.createQueryListUsedByLevel());

		conferenceController.getModel().setCurrentQueryList(queryList);
		// The edit controller is displayed only after the new conference has been set as current.
		wizard.getConferenceEditController().display(workschemaModel);		
	}
}
