package com.renvorio.ris.client.lta.listarea.activitiesoverview.controller;

import com.renvorio.hap.workspace.core.AbstractWorkspaceComponent;
import com.renvorio.ris.client.lta.actions.CreateNewConferenceAction;
import com.renvorio.ris.client.lta.actions.CreateNewQueryListAction;
import com.renvorio.ris.client.lta.listarea.activitiesoverview.Messages;
import com.renvorio.ris.client.lta.listarea.model.QueryList;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * Controller class for "List" area.
 */
public class ActivitiesOverviewsController extends AbstractWorkspaceComponent {

	/**
	 * Eager singleton. The constructor reads Messages, so the bundle is loaded when this class
	 * initializes.
	 */
	private static final ActivitiesOverviewsController sharedInstance = new ActivitiesOverviewsController();

	private IActivityOverviewIntegration integration;
	private JPanel pnlWrapper;
	private CreateNewConferenceAction createNewConferenceAction;
	private CreateNewQueryListAction createNewListAction;

	private ActivitiesOverviewsController() {
		super("activities.overviews");
		getKey().setTitle(Messages.activities_overview);
	}

	/**
	 * Returns the shared instance of the controller.
	 *
	 */
	public static ActivitiesOverviewsController getInstance() {
		return ActivitiesOverviewsController.sharedInstance;
	}

	/**
	 * Returns the currently selected query list
	 */
	public QueryList getSelectedQueryList() {
		// The integration stays null until setIntegration is called. Until then this returns null
		// instead of throwing.
		if (integration == null)
			return null;
		else
			return integration.getSelectedQueryList();
	}

	/**
	 * Sets the integration object.
	 *
	 */
	public void setIntegration(IActivityOverviewIntegration integration) {
		// The field is stored before installView runs, so calls back into this controller during
		// installation already reach the integration. A null argument is stored and then throws
		// here.
		this.integration = integration;
		integration.installView(getView());
	}

	/*
	 * (non Javadoc)
	 * @see com.renvorio.hap.workspace.core.AbstractWorkspaceComponent#getView()
	 */
	@Override
	public JPanel getView() {
		// The panel is created once and reused, so installView and every later getView call share
		// the same panel.
		if (pnlWrapper == null) {
			pnlWrapper = new JPanel(new BorderLayout());
		}
		return pnlWrapper;
	}

	/**
	 * Executes the start of the creation of a new list.
	 */
	public void startCreationOfNewList() {
		// Before setIntegration is called, the start and requery requests are silently ignored.
		if (integration == null)
			return;
		integration.startCreationOfNewList();
	}

	/**
	 * Executes the start of the creation of a new conference.
	 */
	public void startCreationOfNewConference() {
		if (integration == null)
			return;
		integration.startCreationOfNewConference();
	}

	/**
	 * Executes the start of manage lists management.
	 */
	public void startManageLists() {
		if (integration == null)
			return;
		integration.startManageLists();
	}

	/**
	 * Requeries the given collection list.
	 *
	 */
	public void requeryCollectionList(QueryList queryList) {
		if (integration == null)
			return;
		integration.requeryCollectionList(queryList);
	}

	/**
	 * Requeries the current activity overview.
	 */
	public void requeryCurrentActivityOverview() {
		if (integration == null)
			return;
		integration.requeryActivityOverview();
	}

	/**
	 * Reloads the composite data for the current activity overview
	 */
	public void reloadCompositeData() {
		if (integration != null) {
			integration.reloadCompositeData();
		}
	}

	/**
	 * Returns whether the selected activity overview is private to the user
	 *
	 */
	public boolean isSelectedActivityOverviewPersonal() {
		// Without an integration nothing is selected, so nothing counts as personal.
		if (integration == null)
			return false;
		return integration.isSelectedActivityOverviewPersonal();
	}

	/**
	 * Integration interface between this controller and the integration object
	 */
	public interface IActivityOverviewIntegration {
		/**
		 * Requery the given collection
		 *
		 */
		void requeryCollectionList(QueryList queueId);

		/**
		 * Requery the selected activity overview
		 */
		void requeryActivityOverview();

		/**
		 * Pass in the actual view for the activity overview
		 *
		 */
		void installView(JPanel panel);

		/**
		 * Start the process for creating a new activity overview
		 */
		void startCreationOfNewList();

		/**
		 * Start the process for creating a new conference
		 */
		void startCreationOfNewConference();

		/**
		 * Start the process for managing activity overviews
		 */
		void startManageLists();

		/**
		 * Reload the composite data for the activity overviews
		 */
		void reloadCompositeData();

		/**
		 * Current selected {@link QueryList Activity Overview}
		 *
		 */
		QueryList getSelectedQueryList();

		/**
		 * @return whether the selected activity overview is a personal
		 *         list
		 */
		boolean isSelectedActivityOverviewPersonal();
	}

	/**
	 * Sets the action for creating a new conference.
	 *
	 */
	public void setCreateNewConferenceAction(CreateNewConferenceAction action) {
		createNewConferenceAction = action;
	}

	/**
	 * Sets the action for creating a new list.
	 *
	 */
	public void setCreateNewListAction(CreateNewQueryListAction createNewListAction) {
		this.createNewListAction = createNewListAction;
	}

	/**
	 * Resets the action enabled.
	 */
	public void resetActionEnabled() {
		// Both actions must have been set first. If the conference action is missing, this throws
		// before the list action is reset.
		createNewConferenceAction.resetEnabled();
		createNewListAction.resetEnabled();
	}
}
