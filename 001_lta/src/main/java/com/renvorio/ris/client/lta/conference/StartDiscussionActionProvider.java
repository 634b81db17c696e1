/*
 * Decides which single discussion action, if any, to offer for the current selection. It returns
 * null in the search area, in a list area showing a non-conference list, for an empty or mixed
 * selection, on the medical secretary and transcriptionist desktops, and when the current user
 * does not present the relevant conference session. Otherwise it offers resume when every selected
 * task is pending for the current user, continue when every one was started by that user, and
 * start in all other cases, wrapped as a Swing action. The two select-clause hooks add nothing.
 */
package com.renvorio.ris.client.lta.conference;

import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.ris.client.domainmodel.security.User;
import com.renvorio.ris.client.lta.listarea.ListAreaController;
import com.renvorio.ris.client.lta.listarea.controller.SessionNavigationController;
import com.renvorio.ris.client.lta.listarea.model.ConferenceSession;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.platform.desktop.DesktopId;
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

public class StartDiscussionActionProvider implements IModelObjectActionProvider {

	@Override
	public List<Action> getActions(ActionDataProvider dataProvider, ActionContext actionContext, ActionCategory usage) {

		if(actionContext.isSearchArea()){
			return null;
		}

		if(actionContext.isListArea()){
			// A null current list skips the type check, so such a list-area selection goes on to
			// the remaining tests.
			if(dataProvider.getCurrentList() != null){
				if(!dataProvider.getCurrentList().getListType().equals(QueryListType.CONFERENCE)){
					return null;
				}
			}
		}

		if (dataProvider.getSelection().isEmpty()) {
			return null;
		}

		// On the medical secretary and transcriptionist desktops the else branch returns null.
		if (!(DesktopId.getCurrent().equals(DesktopId.MEDICAL_SECRETARY_DESKTOP)) && !(DesktopId.getCurrent().equals(DesktopId.TRANSCRIPTIONIST_DESKTOP))) {

			List<TaskInstance> discussionTasks = new ArrayList<>(dataProvider.getSelection().size());
			for (DynamicClientModelObject obj : dataProvider.getSelection()) {
				// One element that is not a discussion task rejects the whole selection, so when
				// the loop finishes discussionTasks holds every selected object and the offered
				// action always covers the full selection.
				if (obj instanceof TaskInstance && "discussion".equals(((TaskInstance) obj).getTaskType().getActivity().getName())) {
					discussionTasks.add((TaskInstance) obj);
				}
				else {
					return null;
				}
			}

			DesktopId currentDesktopId = DesktopId.getCurrent();

			// On the technologist desktop outside the text area the primary category is suppressed
			// and the middle category is used instead; for example a technologist in the list area
			// gets the action for MIDDLE but not for PRIMARY. Any other category falls through to
			// the final return null.
			final boolean isTdTextArea = ( currentDesktopId == DesktopId.TECHNOLOGIST_DESKTOP && !actionContext.isTextArea());
			final boolean isTdMiddleAction = ( ActionCategory.MIDDLE == usage && currentDesktopId == DesktopId.TECHNOLOGIST_DESKTOP && !actionContext.isTextArea());

			if ((ActionCategory.PRIMARY == usage && !isTdTextArea) || isTdMiddleAction || ActionCategory.POPUP == usage ) {

				User currentUser = JRisPlatform.getPlatform().getSession().getUser();

				if(actionContext.isListArea()) {
					// In the list area the presenter check uses the session currently chosen in
					// the status bar's session navigation controller; a missing controller or
					// session yields no action.
					ListAreaController listareaController = (ListAreaController) DesktopController.getInstance().getComponent("newlistarea");

					SessionNavigationController sessionNavController = ((SessionNavigationController) listareaController.getSearchScreenController().getStatusBarController()
							.getStatusController(SessionNavigationController.class));
					if (sessionNavController != null) {
						ConferenceSession session = sessionNavController.getCurrentSession();

						if (session != null) {
							if (!session.hasPresenter(currentUser)) {
								return null;
							}
						} else {
							return null;
						}
					} else {
						return null;
					}
				} else if(actionContext.isTextArea()) {
					// In the text area the session comes from the tasks' own links, and the last
					// linked task in the list wins, so only that session's presenters are checked.
					ConferenceSession session = null;
					for (TaskInstance taskInstance : discussionTasks) {
						if(taskInstance.getTaskConferenceSessionLink() != null) {
							session = (ConferenceSession) taskInstance.getTaskConferenceSessionLink().getConferenceSession();
						}
					}
					if(session == null)
						return null;
					if (!session.hasPresenter(currentUser)) {
						return null;
					}
				}

				// Each flag starts true and is cleared by any task that fails its test, so it
				// stays true only when every selected task passes.
				boolean resumingSelection = true;
				for (TaskInstance taskInstance : discussionTasks) {
					if (!taskInstance.isPendingForCurrentUser()) {
						resumingSelection = false;
					}
				}

				boolean continueSelection = true;
				for (TaskInstance taskInstance : discussionTasks) {
					if (!taskInstance.isStartedByCurrentUser()) {
						continueSelection = false;
					}
				}

				// Resume is checked first, so a selection that is both pending and started by the
				// current user gets resume; start covers any mix.
				return resumingSelection ? ActionUtilities.convertToSwingActions(
						Collections.singletonList(new ResumeDiscussionTask(discussionTasks, actionContext))) : 
							continueSelection ? ActionUtilities.convertToSwingActions(
									Collections.singletonList(new ContinueDiscussionTask(discussionTasks, actionContext)))
									: ActionUtilities.convertToSwingActions(
											Collections.singletonList(new StartDiscussionTaskAction(discussionTasks, actionContext)));

			}
		}
		else {
			return null;
		}
		// Reached when the usage category matched none of the offered cases.
		return null;
	}

	@Override
	public void addExtraTaskSelectClause(RisTaskInstanceTypeInfo risTaskInstanceTypeInfo) {}

	@Override
	public void addExtraProcedureSelectClause(RequestedProcedureTypeInfo requestedProcedureTypeInfo) {}
}
