package com.renvorio.ris.client.lta.conference;

import com.renvorio.agility.imagearea.conference.integration.IAddToConferenceAction;
import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.hap.workspace.action.Action;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.listarea.ListAreaCache;
import com.renvorio.ris.client.lta.listarea.model.Conference;
import com.renvorio.ris.client.platform.desktop.DesktopId;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.actions.ActionGroup;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Helpers that decide when conference actions apply and build them from the cached conference
 * list.
 */
public class ConferenceActionUtil {
	/**
	 * Above this many cached conferences, a single action replaces the per-conference submenu.
	 */
	public static final int DEFAULT_CONFERENCE_NUMBER = 36;

	/**
	 * @return default conference limit
	 */
	public static int getDefaultConferenceLimited() {
		return DEFAULT_CONFERENCE_NUMBER;

	}

	/**
	 *
	 * @param usage
	 * @return true if category is either MORE or POPUP; false otherwise
	 */
	public static boolean isValidCategory(final ActionCategory usage) {
		return usage == ActionCategory.MORE || usage == ActionCategory.POPUP;
	}

	/**
	 *
	 * @return true if the current desktop is valid; false otherwise (admin
	 *         desktop).
	 */
	public static boolean isValidDesktop() {
		/* Check for default workspace, admin console doesn't need this menu */
		return !DesktopId.getCurrent().equals(DesktopId.ADMINISTRATOR_DESKTOP);
	}

	/**
	 *
	 * @param selectedObject
	 * @return true if the selected object is a task instance, or a non-external
	 *         RequestedProcedure with a non-null primaryKey; false otherwise
	 */
	public static boolean isValidSelectObject(final DynamicClientModelObject selectedObject) {
		// A procedure qualifies only if it is not external and has been stored, that is, it has a
		// primary key.
		return (selectedObject instanceof TaskInstance)
				|| ((selectedObject instanceof RequestedProcedure)
						&& !((RequestedProcedure) selectedObject).isExternal() && ((RequestedProcedure) selectedObject)
						.getPrimaryKey() != null);
	}

	/**
	 *
	 * @param modelObjects
	 *            - objects to be added
	 * @param actionContext
	 *            - context of the action
	 * @param bounds
	 *            - screen bounds passed to the actions
	 * @return the conference actions, or null if there are no conferences
	 */
	public static List<Action> generateConferenceAction(final List<DynamicClientModelObject> modelObjects,
			final ActionContext actionContext, final Rectangle bounds) {
		final List<Conference> conferences = ListAreaCache.getUnmodifiableConferences();
		final List<Action> result = new ArrayList<Action>();

		// too many conferences for a submenu: offer a single action instead
		if (conferences.size() > ConferenceActionUtil.getDefaultConferenceLimited()) {
			// Has no conference and fixed accelerator id 1; the conference is chosen later.
			final AddToConferenceAction conferenceAction = new AddToConferenceAction(modelObjects, null, actionContext,
					1, null);
			result.add(conferenceAction);
		} else {
			final List<Action> addToConferenceActions = ConferenceActionUtil.getAddToConferenceActions(modelObjects,
					actionContext, bounds);
			// A null result, when the cache is empty, propagates so no menu is shown.
			if (addToConferenceActions == null) {
				return null;
			}
			final ActionGroup.ActionGroupImpl conferenceGroup = new ActionGroup.ActionGroupImpl("conferencesGroup", //$NON-NLS-1$
					Messages.ConferenceActionProvider_AddToConference, "2508_invite-others", addToConferenceActions); //$NON-NLS-1$
			result.add(conferenceGroup);
		}
		return result;
	}

	private static List<Action> getAddToConferenceActions(final List<DynamicClientModelObject> modelObjects,
			final ActionContext actionContext, final Rectangle bounds) {
		final List<Conference> copyOfConferences = ListAreaCache.getUnmodifiableConferences();
		if (copyOfConferences.isEmpty()) {
			return null;
		}

		final List<Action> actions = new ArrayList<Action>(copyOfConferences.size());
		// The accelerator id is the conference's position in the cache list, starting at 0. For
		// example, the third conference gets 2.
		int acceleratorId = 0;
		for (final Conference conferenceToAddRequest : copyOfConferences) {

			actions.add(new AddToConferenceAction(modelObjects, conferenceToAddRequest, actionContext, acceleratorId,
					bounds));
			acceleratorId++;
		}

		return actions;
	}

	/**
	 *
	 * @return list of available conferences
	 */
	public static List<IAddToConferenceAction> getConferences() {
		// Returns an empty list, never null, when there are no conferences.
		final List<Conference> originalConferences = ListAreaCache.getUnmodifiableConferences();
		if (originalConferences.isEmpty()) {
			return Collections.emptyList();
		}

		final List<IAddToConferenceAction> result = new ArrayList<IAddToConferenceAction>(originalConferences.size());
		int acceleratorId = 0;
		for (final Conference conferenceToCast : originalConferences) {

			result.add(new AddToConferenceAction(conferenceToCast, acceleratorId));
			acceleratorId++;
		}

		return result;
	}
}
