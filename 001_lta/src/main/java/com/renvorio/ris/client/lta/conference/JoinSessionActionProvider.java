/*
 * Adds a JoinSessionAction to the middle category of actions shown for a conference list.
 * getActions returns null instead of a list unless every check passes: the user holds the share
 * viewer license, the category is MIDDLE, the current list is of CONFERENCE type, the list area's
 * status bar has a SessionNavigationController with a current session, and the current user
 * participates in that session. When every check passes, the result is a one-element list. The
 * select-clause hooks add nothing.
 */
package com.renvorio.ris.client.lta.conference;

import com.renvorio.ris.client.domainmodel.security.User;
import com.renvorio.ris.client.lta.actions.IListAreaActionDataProvider;
import com.renvorio.ris.client.lta.help.ConferenceSessionListPermissionUtil;
import com.renvorio.ris.client.lta.listarea.ListAreaController;
import com.renvorio.ris.client.lta.listarea.controller.SessionNavigationController;
import com.renvorio.ris.client.lta.listarea.model.ConferenceSession;
import com.renvorio.ris.client.platform.core.JRisPlatform;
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

/**
 * Provides the join session action for the conferences.
 */
public class JoinSessionActionProvider implements IModelObjectActionProvider {

	/**
	 * Creates a new instance of JoinSessionActionProvider.
	 */
	public JoinSessionActionProvider() {

	}

	/*
	 * (non-javadoc) @see com.renvorio.ris.client.platform.ui.actions.IModelObjectActionProvider#getActions()
	 */
	@Override
	public List<Action> getActions(final ActionDataProvider dataProvider, final ActionContext actionContext,
			final ActionCategory usage) {
		// The license is checked first, so none of the list-area lookups happen without it.
		if (!ConferenceSessionListPermissionUtil.hasShareViewerLicense()) {
			return null;
		}
		boolean usageMatched = usage.equals(ActionCategory.MIDDLE);
		if (usageMatched && dataProvider.getCurrentList() != null
				&& dataProvider.getCurrentList().getListType().equals(QueryListType.CONFERENCE)) {
			// The session comes from the navigation controller in the status bar of the component
			// registered as "newlistarea", not from the data provider; a component of any other
			// type would fail this cast.
			ListAreaController listareaController = (ListAreaController) DesktopController.getInstance()
					.getComponent("newlistarea");
			SessionNavigationController sessionNavController = (SessionNavigationController) listareaController
					.getSearchScreenController().getStatusBarController()
					.getStatusController(SessionNavigationController.class);
			// A missing navigation controller or a missing current session both mean no action is
			// offered.
			if (sessionNavController == null) {
				return null;
			}
			ConferenceSession session = sessionNavController.getCurrentSession();
			if (session == null) {
				return null;
			}
			// check if the current user is a participant of the selected session
			User currentUser = JRisPlatform.getPlatform().getSession().getUser();
			// Participation is checked against the session's own conference, using the user from
			// the platform session.
			if (!session.hasParticipant(currentUser, session.getConference())) {
				return null;
			}

			// Sized for the single action it will hold.
			List<Action> actions = new ArrayList<>(1);
			// The data provider must also implement IListAreaActionDataProvider; any other
			// provider causes a ClassCastException here.
			actions.add(new JoinSessionAction((IListAreaActionDataProvider) dataProvider, session));
			return actions;
		}
		return null;
	}

	/*
	 * (non-javadoc) @see com.renvorio.ris.client.platform.ui.actions.IModelObjectActionProvider#addExtraTaskSelectClause
	 * (com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo)
	 */
	@Override
	public void addExtraTaskSelectClause(final RisTaskInstanceTypeInfo titi) {
		// no extra clauses for this provider
	}

	/*
	 * (non-javadoc) @see com.renvorio.ris.client.platform.ui.actions.IModelObjectActionProvider#addExtraProcedureSelectClause
	 * (com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo)
	 */
	@Override
	public void addExtraProcedureSelectClause(final RequestedProcedureTypeInfo rpti) {
		// no extra clauses for this provider
	}

}
