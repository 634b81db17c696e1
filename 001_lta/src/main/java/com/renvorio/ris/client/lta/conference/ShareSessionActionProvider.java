/*
 * Offers a start-sharing or stop-sharing action for a conference session, chosen by whether
 * SharedConferenceSession's map marks that session as shared. It returns nothing in the search
 * area, on a non-conference list, without the share-viewer license, when any selected object is
 * not a "discussion" task, or outside the MIDDLE category. In the list area the session comes from
 * the session navigation controller; in the text area it comes from the selected tasks'
 * conference-session links. Only a presenter of the session gets an action.
 * addExtraTaskSelectClause adds the session link, session, conference and presenter to task
 * queries, and the text-area branch reads that link.
 */
package com.renvorio.ris.client.lta.conference;

import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.ris.client.domainmodel.security.User;
import com.renvorio.ris.client.lta.help.ConferenceSessionListPermissionUtil;
import com.renvorio.ris.client.lta.listarea.ListAreaController;
import com.renvorio.ris.client.lta.listarea.controller.SessionNavigationController;
import com.renvorio.ris.client.lta.listarea.model.ConferenceSession;
import com.renvorio.ris.client.platform.activityoverview.SharedConferenceSession;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.actions.ActionDataProvider;
import com.renvorio.ris.client.platform.ui.actions.ActionUtilities;
import com.renvorio.ris.client.platform.ui.actions.IModelObjectActionProvider;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;
import com.renvorio.ris.common.workschema.QueryListType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.Action;

public class ShareSessionActionProvider implements IModelObjectActionProvider {

	@Override
	public List<Action> getActions(ActionDataProvider dataProvider, ActionContext actionContext, ActionCategory usage) {
		if (actionContext.isSearchArea())
			return null;
		// A list-area context with no current list passes this check and continues.
		if (actionContext.isListArea() && dataProvider.getCurrentList() != null && !dataProvider.getCurrentList().getListType().equals(QueryListType.CONFERENCE))
			return null;
		if (!ConferenceSessionListPermissionUtil.hasShareViewerLicense())
			return null;

		// A single selected object that is not a discussion task rejects the whole selection. An
		// empty selection passes and leaves the list empty.
		List<TaskInstance> discussionTasks = new ArrayList<>(dataProvider.getSelection().size());
		for (DynamicClientModelObject obj : dataProvider.getSelection()) {
			if (obj instanceof TaskInstance && "discussion".equals(((TaskInstance) obj).getTaskType().getActivity().getName())) {
				discussionTasks.add((TaskInstance) obj);
			} else
				return null;
		}

		// The category is checked only after the selection loop, so the loop runs for every
		// category.
		if (!ActionCategory.MIDDLE.equals(usage))
			return null;

		User currentUser = JRisPlatform.getPlatform().getSession().getUser();
		// The list-area branch also needs an assigned DesktopController. Without one, a list-area
		// context falls to the text-area check and otherwise to the final null.
		if (actionContext.isListArea() && DesktopController.isAssigned()) {
			ListAreaController listareaController = (ListAreaController) DesktopController.getInstance()
				.getComponent("newlistarea");
			SessionNavigationController sessionNavController = (SessionNavigationController) listareaController.getSearchScreenController().getStatusBarController().getStatusController(SessionNavigationController.class);
			if (sessionNavController == null)
				return null;
			ConferenceSession session = sessionNavController.getCurrentSession();
			if (session == null){
				return null;
			}
			if (!session.hasPresenter(currentUser))
				return null;
			// The map holds a Boolean per session key. A missing key and false both mean "not
			// shared", and the null test keeps the unboxing from throwing.
			boolean isShared = (SharedConferenceSession.getInstance().getSessionMap().get(session.getPrimaryKey()) != null
					&& SharedConferenceSession.getInstance().getSessionMap().get(session.getPrimaryKey()));
			return isShared ? ActionUtilities.convertToSwingActions(Collections.singletonList(new ShareStopAction(session)))
					: ActionUtilities.convertToSwingActions(Collections.singletonList(new ShareStartAction(session)));
		} else if (actionContext.isTextArea()) {
			ConferenceSession session = null;
			// When several selected tasks link to sessions, the last linked task in selection
			// order wins, and unlinked tasks are skipped. For example, tasks [A→S1, B unlinked,
			// C→S2] give S2.
			for (TaskInstance task : discussionTasks) {
				if (task.getTaskConferenceSessionLink() != null)
					session = (ConferenceSession) task.getTaskConferenceSessionLink().getConferenceSession();
			}
			if (session == null)
				return null;
			if (!session.hasPresenter(currentUser))
				return null;
			boolean isShared = (SharedConferenceSession.getInstance().getSessionMap().get(session.getPrimaryKey()) != null
					&& SharedConferenceSession.getInstance().getSessionMap().get(session.getPrimaryKey()));
			return isShared ? ActionUtilities.convertToSwingActions(Collections.singletonList(new ShareStopAction(session)))
					: ActionUtilities.convertToSwingActions(Collections.singletonList(new ShareStartAction(session)));
		}

		return null;
	}

	@Override
	public void addExtraTaskSelectClause(RisTaskInstanceTypeInfo titi) {
		// Extends task queries along task → session link → session → conference → presenter, so
		// that getTaskConferenceSessionLink is filled for the text-area branch.
		titi.addTaskConferenceSessionLink().addConferenceSession().addConference().addPresenter();
	}

	@Override
	public void addExtraProcedureSelectClause(RequestedProcedureTypeInfo rpti) {
	}
}
