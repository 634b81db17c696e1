/*
 * Supplies a single lock-or-unlock action for the conference session currently shown in the list
 * area. It answers only for the MIDDLE action category on a CONFERENCE list. It finds the session
 * through the session navigation controller of the list-area component, and the current user must
 * be that session's presenter or an admin of its conference. A locked session yields
 * SessionUnlockAction and an unlocked one yields SessionLockAction. Every failed check returns
 * null rather than an empty list, and both select-clause hooks add nothing to queries.
 */
package com.renvorio.ris.client.lta.conference;

import com.renvorio.ris.client.domainmodel.security.User;
import com.renvorio.ris.client.lta.actions.IListAreaActionDataProvider;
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

public class SessionLockActionProvider implements IModelObjectActionProvider {

	@Override
	public List<Action> getActions(ActionDataProvider dataProvider, ActionContext actionContext, ActionCategory usage) {

		boolean usageMatched = usage.equals(ActionCategory.MIDDLE);
		if (usageMatched &&
			dataProvider.getCurrentList() != null &&
			dataProvider.getCurrentList().getListType().equals(QueryListType.CONFERENCE)) {
			// The cast assumes the desktop component registered as "newlistarea" is a
			// ListAreaController. The status controller lookup may give null, for example when no
			// session navigation is present, and that case is handled below.
			ListAreaController listareaController = (ListAreaController) DesktopController.getInstance()
					.getComponent("newlistarea");
			SessionNavigationController sessionNavController = (SessionNavigationController) listareaController.getSearchScreenController().getStatusBarController().getStatusController(SessionNavigationController.class);
			if (sessionNavController == null)
				return null;
			ConferenceSession session = sessionNavController.getCurrentSession();
			if (session == null)
				return null;
			User currentUser = JRisPlatform.getPlatform().getSession().getUser();
			// Either role is enough: a presenter who is not an admin, or an admin who is not a
			// presenter, still gets the action.
			if (!session.hasPresenter(currentUser) && !session.hasAdmin(currentUser, session.getConference()))
				return null;
			List<Action> sessionDetails = new ArrayList<>(1);
			if (session.isLocked()) {
				// The provider is cast to IListAreaActionDataProvider, so on a conference list
				// callers must pass that kind of provider or this cast throws.
				sessionDetails.add(new SessionUnlockAction((IListAreaActionDataProvider) dataProvider, session));
			} else {
				sessionDetails.add(new SessionLockAction((IListAreaActionDataProvider) dataProvider, session));
			}

			return sessionDetails;
		}
		return null;
	}

	@Override
	public void addExtraTaskSelectClause(RisTaskInstanceTypeInfo titi) {
	}

	@Override
	public void addExtraProcedureSelectClause(RequestedProcedureTypeInfo rpti) {
	}
}
