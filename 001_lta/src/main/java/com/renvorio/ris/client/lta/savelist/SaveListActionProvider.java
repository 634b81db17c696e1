/*
 * Supplies the Save List action to action menus outside search screens. getActions filters by
 * context and category, and getSaveListActions decides whether the current list qualifies: it
 * needs at least one result and, for conference lists, a visible session. prepareConferenceSession
 * finds that session, and getConference loads the conference with its sessions through
 * SaveListActionConferenceCache, so the service is asked once per list identifier until the cache
 * is cleared. The hasPrintGroup flag decides whether the actions are wrapped in a
 * PrintActionGroup.
 */
package com.renvorio.ris.client.lta.savelist;

import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.hap.sdo.DataAccessService;
import com.renvorio.ris.client.lta.actions.PrintActionGroup;
import com.renvorio.ris.client.lta.conference.ConferenceSelectClause;
import com.renvorio.ris.client.lta.help.ConferenceSessionListPermissionUtil;
import com.renvorio.ris.client.lta.listarea.ListAreaController;
import com.renvorio.ris.client.lta.listarea.controller.SessionNavigationController;
import com.renvorio.ris.client.lta.listarea.model.Conference;
import com.renvorio.ris.client.lta.listarea.model.ConferenceSession;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.actions.ActionDataProvider;
import com.renvorio.ris.client.platform.ui.actions.IModelObjectActionProvider;
import com.renvorio.ris.client.platform.ui.generic.searchlist.ISearchList;
import com.renvorio.ris.common.services.IConferenceService;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;
import com.renvorio.ris.common.workschema.QueryListType;

import java.util.Collections;
import java.util.List;

import javax.swing.Action;

/**
 * Provide Save List actions that can perform outside search screens.
 */

public class SaveListActionProvider implements IModelObjectActionProvider {

	/**
	 * Indicates if this action provider contributes a print-subgroup.
	 */
	private boolean hasPrintGroup = true;
	
	/**
	 * Creates a new action provider for save list.
	 * 
	 * @param hasPrintGroup
	 *            Indicates whether the actions contribute to a print-subgroup
	 */
	public SaveListActionProvider(boolean hasPrintGroup) {
		this.hasPrintGroup = hasPrintGroup;
	}
	
	/**
	 * Creates a new action provider for save list.
	 */
	public SaveListActionProvider() {
	}

	/**
	 * Text areas never get actions. PRIMARY offers the action only when nothing is selected; ALL,
	 * MORE and POPUP offer it regardless of selection. Example: POPUP with hasPrintGroup true and
	 * one Save List action returns one PrintActionGroup holding it; with hasPrintGroup false it
	 * returns the action itself.
	 */
	@Override
	public List<Action> getActions(ActionDataProvider dataProvider, ActionContext actionContext, ActionCategory usage) {
		if (actionContext.isTextArea())
			return Collections.emptyList();

		List<DynamicClientModelObject> objects = dataProvider.getSelection();
		switch (usage) {
		case PRIMARY:
			if (objects.isEmpty()) {
				return getSaveListActions(dataProvider, actionContext);
			}
			break;
		case ALL:
		case MORE:
		case POPUP:
			List<Action> actions = getSaveListActions(dataProvider, actionContext);
			if (hasPrintGroup) {
				// With grouping on but no action available, control falls through to the empty
				// list instead of returning an empty group.
				if (actions.size() > 0) {
					return Collections.singletonList((Action) new PrintActionGroup(actions));
				}
			} else {
				return actions;
			}
			break;
		default:
			break;
		}
		return Collections.emptyList();
	}

	@Override
	public void addExtraTaskSelectClause(RisTaskInstanceTypeInfo titi) {
		// nothing to do here
	}

	@Override
	public void addExtraProcedureSelectClause(RequestedProcedureTypeInfo rpti) {
		// nothing to do here
	}

	/**
	 * Provide Save List actions for the current list if it has results and is visible.
	 *
	 * @param dataProvider
	 * @param actionContext
	 */
	private List<Action> getSaveListActions(ActionDataProvider dataProvider, ActionContext actionContext) {
		ISearchList list = dataProvider.getCurrentList();
		boolean hasVisibility = true;
		if (list != null) {
			// Only conference lists that are Conference model objects check session permissions;
			// every other list keeps hasVisibility true, as does a conference whose session lookup
			// returns null.
			if (list.getListType() == QueryListType.CONFERENCE && (list instanceof Conference)) {
				ConferenceSession session = prepareConferenceSession(list);
				if (session != null) {
					hasVisibility = ConferenceSessionListPermissionUtil.checkVisibility(session);
				}
			}

			// An empty result list suppresses the action even when the session is visible.
			int resultSetSize = list.getListContent().getResultList().size();
			if (resultSetSize > 0 && hasVisibility) {
				return Collections.singletonList((Action) new SaveListAction(actionContext.isSearchArea()));
			}
		}
		return Collections.emptyList();
	}

	/**
	 * Prefers the session the navigation controller currently shows. When there is no such
	 * controller or it has no current session, it falls back to the first open session among the
	 * conference's sessions, chosen with the list label.
	 */
	private ConferenceSession prepareConferenceSession(ISearchList list) {
		// The list area is looked up by the component name "newlistarea" and cast to
		// ListAreaController.
		ListAreaController listareaController = (ListAreaController) DesktopController.getInstance()
				.getComponent("newlistarea"); //$NON-NLS-1$

		SessionNavigationController sessionNavController = (SessionNavigationController) listareaController
				.getSearchScreenController().getStatusBarController().getStatusController(SessionNavigationController.class);

		ConferenceSession session;
		if (null != sessionNavController) {
			session = sessionNavController.getCurrentSession();
			if (session == null) {
				session = SessionNavigationController.getFirstOpenSession(list.getLabel(),
						getConference(list).getSessions(), false);
			}
		} else {
			session = SessionNavigationController.getFirstOpenSession(list.getLabel(), getConference(list).getSessions(),
					false);
		}
		return session;
	}

	/**
	 * The loader lambda runs only on a cache miss for the list identifier. It loads the conference
	 * by the list's primary key with the select clause that includes sessions, and it unwraps the
	 * root object. Later calls reuse that conference until clearCache is called.
	 */
	private Conference getConference(ISearchList list) {
		return SaveListActionConferenceCache.getCache(list, key -> {
			IConferenceService conferenceService = (IConferenceService) JRisPlatform.getPlatform()
					.getService(IConferenceService.class);
			return (Conference) DataAccessService.getRootObject(conferenceService
					.getConference(((Conference) list).getPrimaryKey(), ConferenceSelectClause.CONFERENCE_WITH_SESSION_SELECTEDCLAUSE));
		});
	}
}
