/*
 * Adds a session-details action to the middle action area of the conference list. getActions
 * returns a one-element list only when the category is MIDDLE, the current list is a conference
 * list, and the session navigation controller in the list area's status bar has a current session;
 * in every other case it returns null. The action is built for that current session, found through
 * the desktop component registered as "newlistarea". The two select-clause hooks add nothing to
 * the task or procedure queries.
 */
package com.renvorio.ris.client.lta.conference;

import com.renvorio.ris.client.lta.listarea.ListAreaController;
import com.renvorio.ris.client.lta.listarea.controller.SessionNavigationController;
import com.renvorio.ris.client.lta.listarea.model.ConferenceSession;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.actions.ActionDataProvider;
import com.renvorio.ris.client.platform.ui.actions.IModelObjectActionProvider;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;
import com.renvorio.ris.common.workschema.QueryListType;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

public class SessionDetailsActionProvider implements IModelObjectActionProvider {
	
	public List<Action> getActions(final ActionDataProvider dataProvider,
			final ActionContext actionContext, final ActionCategory usage) {
		boolean usageMatched = usage.equals(ActionCategory.MIDDLE);
		if (usageMatched && dataProvider.getCurrentList() != null && 
				dataProvider.getCurrentList().getListType().equals(QueryListType.CONFERENCE)) {
			// The list area is looked up by its registered component name and cast, and the
			// session navigation controller is reached through its search screen's status bar.
			final ListAreaController listareaController = (ListAreaController) DesktopController.getInstance()
					.getComponent("newlistarea");
			
			final SessionNavigationController sessionNavController = (SessionNavigationController) listareaController
					.getSearchScreenController().getStatusBarController().getStatusController(SessionNavigationController.class);
			// Returns null rather than an empty list when no navigation controller or no current
			// session exists.
			if(sessionNavController == null){
				return null;
			}
			final ConferenceSession conferenceSession = sessionNavController.getCurrentSession();
			if(conferenceSession == null){
				return null;
			}
			
			List<Action> sessionDetails = new ArrayList<Action>(1);
			((List) sessionDetails).add(new SessionDetailsAction(conferenceSession));
			return sessionDetails;
		}

        return null;
	}

	@Override
	public void addExtraTaskSelectClause(RisTaskInstanceTypeInfo pTaskInstanceTypeInfo) {
	}

	@Override
	public void addExtraProcedureSelectClause(RequestedProcedureTypeInfo pProcedureTypeInfo) {
		
	}
}
