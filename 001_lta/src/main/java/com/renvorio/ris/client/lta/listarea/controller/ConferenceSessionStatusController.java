package com.renvorio.ris.client.lta.listarea.controller;

import com.renvorio.hap.ext.mvp.AppContext;
import com.renvorio.hap.ext.mvp.event.Subscriber;
import com.renvorio.hap.genericsearch.query.controller.support.CriteriaToRestrictionDisjunctionConverter;
import com.renvorio.hap.genericsearch.searchscreen.controller.SearchScreenController;
import com.renvorio.hap.genericsearch.searchscreen.controller.status.StatusController;
import com.renvorio.hap.query.service.common.Operator;
import com.renvorio.hap.query.service.common.Restriction;
import com.renvorio.hap.query.service.common.RestrictionConjunction;
import com.renvorio.hap.query.service.common.RestrictionDisjunction;
import com.renvorio.ris.client.lta.listarea.ListAreaController;
import com.renvorio.ris.client.lta.listarea.model.Conference;
import com.renvorio.ris.client.lta.listarea.model.ConferenceSession;
import com.renvorio.ris.client.lta.listarea.model.ListAreaQueryDefinition;
import com.renvorio.ris.client.platform.desktop.DesktopController;

import java.util.Collections;

import org.apache.log4j.Logger;

/**
 * The conference list's inline message in the list area's status bar, handed to the list area controller by the
 * bundle's declaration. While a conference is shown it lets the session navigator of the status bar load the
 * conference's sessions, and when a session is chosen there the list shows the discussions of that session (the
 * conference's "first open session" restriction then names the chosen session).
 */
public class ConferenceSessionStatusController extends StatusController {

	private static final Logger log = Logger.getLogger(ConferenceSessionStatusController.class);

	/** The restriction of a conference list: the session whose discussions it shows (-1: the first open one). */
	static final String SESSION_PARAMETER = "firstOpenSessionForConference"; //$NON-NLS-1$

	public ConferenceSessionStatusController() {
		AppContext.getCurrentContext().getGlobalEventBus().registerController(this);
	}

	@Override
	public void display(SearchScreenController ssc) {
		Conference conference = getShownConference(ssc);
		SessionNavigationController navigator = getNavigator(ssc);
		// A new navigator comes with each shown conference list; it loads the sessions once.
		if (conference != null && navigator != null && navigator.getCurrentConference() == null) {
			navigator.getView();
			navigator.updateContent(conference);
		}
		// It has no text of its own to show.
		getView().setVisible(false);
	}

	/**
	 * Shows the discussions of the session chosen in the session navigator of the shown conference (in the list
	 * area's current search screen: this controller is displayed in the search screen of each conference list).
	 */
	@Subscriber(SessionNavigationController.SessionSelectionEvent.class)
	public void sessionSelected(SessionNavigationController.SessionSelectionEvent event) {
		ConferenceSession session = event.getSelectedSession();
		SearchScreenController screen = ((ListAreaController) DesktopController.getInstance().getComponent(ListAreaController.NAVIGATE_ID))
				.getSearchScreenController();
		SessionNavigationController navigator = getNavigator(screen);
		if (session == null || navigator == null || navigator.getCurrentConference() != getShownConference(screen)
				|| !(screen.getQueryController().getModel().getQueryDefinition() instanceof ListAreaQueryDefinition)) {
			return;
		}
		log.info("Showing the discussions of the conference session " + session.getPrimaryKey()); //$NON-NLS-1$
		RestrictionDisjunction disjunction = new RestrictionDisjunction(Collections.singletonList(
				new RestrictionConjunction(new Restriction(SESSION_PARAMETER, Operator.IS, session.getPrimaryKey()))));
		((ListAreaQueryDefinition) screen.getQueryController().getModel().getQueryDefinition())
				.setSearchCriteria(new CriteriaToRestrictionDisjunctionConverter().restrictionDisjunctionToCriteriaGroups(disjunction));
		screen.search();
	}

	private static SessionNavigationController getNavigator(SearchScreenController ssc) {
		return ssc == null ? null
				: (SessionNavigationController) ssc.getStatusBarController().getStatusController(SessionNavigationController.class);
	}

	/** The conference the list area shows in the search screen, or null. */
	private static Conference getShownConference(SearchScreenController ssc) {
		ListAreaController listArea = (ListAreaController) DesktopController.getInstance().getComponent(ListAreaController.NAVIGATE_ID);
		if (listArea == null || listArea.getSearchScreenController() != ssc) {
			return null;
		}
		return listArea.getModel().getDomainModel() instanceof Conference ? (Conference) listArea.getModel().getDomainModel() : null;
	}
}
