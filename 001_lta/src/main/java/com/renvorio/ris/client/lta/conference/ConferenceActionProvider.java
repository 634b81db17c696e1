/*
 * Supplies conference actions for the selected list items and the conference list for the
 * image-area integration, delegating both to ConferenceActionUtil. It also widens task queries so
 * that each task arrives with its conference session link.
 */
package com.renvorio.ris.client.lta.conference;

import com.renvorio.agility.imagearea.conference.integration.IAddToConferenceAction;
import com.renvorio.agility.imagearea.conference.integration.IAddToConferenceProvider;
import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.actions.ActionDataProvider;
import com.renvorio.ris.client.platform.ui.actions.ActionUtilities;
import com.renvorio.ris.client.platform.ui.actions.IModelObjectActionProvider;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;

import java.util.List;

import javax.swing.Action;

public class ConferenceActionProvider implements IModelObjectActionProvider, IAddToConferenceProvider {

	@Override
	public List<Action> getActions(final ActionDataProvider dataProvider, final ActionContext actionContext,
			final ActionCategory usage) {
		// Returns null instead of actions outside the MORE and POPUP menus, on the administrator
		// desktop, for an empty selection, or when the first selected object is not valid. Only
		// that first object is checked, although the whole selection is passed on.
		if (!ConferenceActionUtil.isValidCategory(usage)) {
			return null;
		}
		if (!ConferenceActionUtil.isValidDesktop()) {
			return null;
		}
		if (dataProvider.getSelection().isEmpty()) {
			return null;
		}
		if (ConferenceActionUtil.isValidSelectObject((DynamicClientModelObject) dataProvider.getSelection().get(0))) {
			return ActionUtilities.convertToSwingActions(ConferenceActionUtil.generateConferenceAction(
					dataProvider.getSelection(), actionContext, null));
		} else {
			return null;
		}
	}

	@Override
	public List<IAddToConferenceAction> getConferences() {
		return ConferenceActionUtil.getConferences();
	}

	@Override
	public void addExtraTaskSelectClause(final RisTaskInstanceTypeInfo titi) {
		// Makes each task load its conference session link, that link's session, and the session's
		// conference.
		titi.addTaskConferenceSessionLink().addConferenceSession().addConference();
	}

	@Override
	public void addExtraProcedureSelectClause(final RequestedProcedureTypeInfo rpti) {
		// nothing
	}
}
