/*
 * Opens a conference, given its id, in the Swing edit conference controller, through a lazily
 * created single instance. The constructor checks the workspace service. Only when it is a
 * LegacyWorkspaceController does it fetch the controller from the app context and add it to the
 * workspace; otherwise conferenceController stays null. navigate pushes a help context and loads
 * the conference in a SwingWorker: first by id, then in full by its object reference, then with
 * its rules attached. In done it sets the conference on the controller, clears the model,
 * distributes the data and activates the controller.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.controller;

import com.renvorio.hap.ext.mvp.AppContext;
import com.renvorio.hap.help.server.HelpContextPublisher;
import com.renvorio.hap.workspace.controller.IWorkspaceController;
import com.renvorio.hap.workspace.core.WorkspaceController;
import com.renvorio.hap.workspace.legacy.LegacyWorkspaceController;
import com.renvorio.ris.client.lta.listarea.model.Conference;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.datamanager.ConferenceDataManager;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.help.HelpContextGroup;

import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

public class ConferenceNavigationController {
	private static final Logger Log = Logger.getLogger(ConferenceNavigationController.class);

	private static ConferenceNavigationController instance = null;
	/* The swing conference controller the navigation is routed to */
	private SwingEditConferenceController conferenceController;

	
	/* only for swing version, which means it will always get to a swing view */
	private ConferenceNavigationController() {
		IWorkspaceController workspaceController = getWorkspace();
		if (workspaceController instanceof LegacyWorkspaceController) {
			WorkspaceController workspace = ((LegacyWorkspaceController) workspaceController).getWorkspace();
			conferenceController = (SwingEditConferenceController) AppContext.getCurrentContext().getController(
					SwingEditConferenceController.class);
			workspace.addComponent(conferenceController);
		}
	}
	
	/**
	 * The first call builds the instance, which also runs the workspace lookup and controller
	 * registration.
	 */
	public static ConferenceNavigationController getInstance() {
		if(instance == null) {
			instance = new ConferenceNavigationController();
		}
		
		return instance;
	}

	/* only for swing version, which means it will always get to a swing view */
	public void navigate(final Long lid) {
		try {
			HelpContextPublisher.getInstance().push(
					HelpContextGroup.RIS_CONTEXT_GROUP, "lists.alldesktops.conference.edit");
			
			new SwingWorker<Conference, Void> (){
				@Override
				protected Conference doInBackground() throws Exception {
					// The first lookup only supplies the object reference that the second, full
					// lookup needs.
					Conference conference = ConferenceDataManager.getInstance().getConference(lid);
					Conference conferenceFull = ConferenceDataManager.getInstance().getConference(conference.getObjectReference());
					// Rules are fetched separately and set on the full conference before it is
					// handed to done.
					conferenceFull.setRules(ConferenceDataManager.getInstance().getRules(conferenceFull));
					return conferenceFull;
				}
				@Override
				protected void done() {
					try {
						// get() rethrows any failure from doInBackground, wrapped in an
						// ExecutionException. It is wrapped again here, because done runs later
						// than navigate and the outer catch never sees it.
						Conference completeConference = get();
						conferenceController.setCurrentConference(completeConference);
						conferenceController.getModel().clear();
						conferenceController.distributeData();
						AppContext.getCurrentContext().activate(this, conferenceController);
					} catch(Exception ex) {
						throw new RuntimeException(ex);
					}
				}
			}.execute();
			
		} catch (Exception e) {
			// Only failures while pushing the help context or starting the worker reach this
			// catch; they are logged, not rethrown.
			Log.warn("fatal errors when navigation for conference, for javafx reason, we have to swallow it ", e);
		}
	}

	protected IWorkspaceController getWorkspace() {
		return ((IWorkspaceController) JRisPlatform.getPlatform().getService(IWorkspaceController.class));
	}


}
