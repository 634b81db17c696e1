/*
 * Helpers for the conference session list and its permissions, all static, which mostly find the
 * list area through the desktop component "newlistarea" and then its SessionNavigationController.
 * They refresh the session tab and the text area actions, stop desktop sharing for sessions that
 * are not marked as sharing, and ask IConferenceService whether a session list changed or whether
 * the user presents. checkVisibility applies the conference visibility rules through
 * checkVisibilityInternal and, on denial, logs the conference's presenter, administrators and
 * participants next to the current user's assignment groups.
 */
package com.renvorio.ris.client.lta.help;

import com.renvorio.agility.iaservices.desktopsharing.DesktopSharingServiceFactory;
import com.renvorio.agility.iaservices.desktopsharing.IDesktopSharingService;
import com.renvorio.hap.licensing.platform.LicensingPlatform;
import com.renvorio.ris.client.domainmodel.person.Professional;
import com.renvorio.ris.client.domainmodel.security.User;
import com.renvorio.ris.client.domainmodel.security.UserDomain;
import com.renvorio.ris.client.lta.listarea.ListAreaController;
import com.renvorio.ris.client.lta.listarea.controller.SessionNavigationController;
import com.renvorio.ris.client.lta.listarea.model.Conference;
import com.renvorio.ris.client.lta.listarea.model.ConferenceSession;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.ConferenceSetupModel;
import com.renvorio.ris.client.lta.textarea.actions.ITextAreaActionProvider;
import com.renvorio.ris.client.lta.textarea.actions.TextAreaActionProviderFactory;
import com.renvorio.ris.client.platform.activityoverview.SharedConferenceSession;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.common.services.IConferenceService;
import com.renvorio.ris.common.workflow.task.LicenseFeature;

import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConferenceSessionListPermissionUtil {

	private static final Logger LOGGER = LoggerFactory.getLogger(ConferenceSessionListPermissionUtil.class);
	/**
	 * The license feature name is resolved once, when the class loads, and is the key later passed
	 * to the licensing platform.
	 */
	private static final String XERO_XTEND = LicenseFeature.XERO_XTEND.name();

	/**
	 * refresh the session tab label to see if there are any new entries added
	 * 
	 */
	public static void refreshListArea() {
		// Nothing checks whether the component lookup succeeded, so the list area must already be
		// on the desktop before this is called.
		ListAreaController listareaController = (ListAreaController) DesktopController.getInstance().getComponent("newlistarea");
		SessionNavigationController sessionNavController = (SessionNavigationController) listareaController.getSearchScreenController().getStatusBarController().getStatusController(SessionNavigationController.class);
		// The navigation content is rebuilt from the current conference before the search screen
		// refreshes, so the refresh shows the updated tab label.
		sessionNavController.updateContent(sessionNavController.getCurrentConference());
		listareaController.getSearchScreenController().refresh();
	}

	/**
	 * Only one session can enable the sharing desktop, closing the other conference
	 * session sharing
	 * 
	 */
	public static void closeOtherSessionSharing() {
		ListAreaController listareaController = (ListAreaController) DesktopController.getInstance().getComponent("newlistarea");
		SessionNavigationController sessionNavController = (SessionNavigationController) listareaController.getSearchScreenController().getStatusBarController().getStatusController(SessionNavigationController.class);
		// Without a session navigation status controller there is no current session, so nothing
		// is stopped.
		if (sessionNavController != null) {
			ConferenceSession conferenceSession = sessionNavController.getCurrentSession();
			IDesktopSharingService desktopSharingService = DesktopSharingServiceFactory.getInstance().getService();
			// Work happens only when a session is selected, a desktop sharing service exists and a
			// share is running.
			if (conferenceSession != null && desktopSharingService != null && desktopSharingService.isSharingActive()) {
				Map<Long, Boolean> sessionMap = SharedConferenceSession.getInstance().getSessionMap();
				// The map is keyed by session primary key, and a missing entry counts the same as
				// false, meaning the current session is not the sharing one.
				Boolean sharing = sessionMap.get(conferenceSession.getPrimaryKey());
				// If the current session does not own the share, the share is stopped and every
				// known session is marked as not sharing.
				if (sharing == null || !sharing) {
					desktopSharingService.stopSharing();
					for (Long pk : sessionMap.keySet()) {
						// Only values of keys already in the map are replaced, so the key set
						// being iterated keeps its size.
						sessionMap.put(pk, false);
					}
				}
			}
		}
	}

	/**
	 * refresh text area action provider in order to get correct available action
	 * 
	 */
	public static void refreshTextAreaActions() {
		ITextAreaActionProvider textAreaActionProvider = TextAreaActionProviderFactory.getFactory().getTextAreaActionProvider();
		// Recomputes the actions for the item now loaded, so the actions offered match the changed
		// session state.
		textAreaActionProvider.initCurrentLoadedItemActions();
	}

	/**
	 * check if the Conference Session is edited after it is selected for
	 * participant
	 * 
	 * @return true/false
	 */
	public static boolean isSessionListChanged() {
		ListAreaController listareaController = (ListAreaController) DesktopController.getInstance().getComponent("newlistarea");
		SessionNavigationController sessionNavController = (SessionNavigationController) listareaController.getSearchScreenController().getStatusBarController().getStatusController(SessionNavigationController.class);
		// With no navigation controller there is no selected session to compare, so no change is
		// reported.
		if (sessionNavController == null)
			return false;

		ConferenceSession session = sessionNavController.getCurrentSession();
		// Only a selected session that has a presenter is checked; the service compares the
		// session's primary key and optimistic lock value with the stored state.
		if (session != null && session.getPresenter() != null) {
			IConferenceService conferenceService = (IConferenceService) JRisPlatform.getPlatform().getService(IConferenceService.class);
			return conferenceService.isSessionListChanged(session.getPrimaryKey(), session.getOptimisticLock());
		}
		return false;
	}

	/**
	 * check if current user is presenter of current conference
	 * 
	 * @param conf
	 * @return true/false
	 */
	public static boolean isPresenter(Conference conf) {
		// Looks for the first open session of the conference; the empty string and false are
		// passed to the lookup as they stand.
		ConferenceSession session = SessionNavigationController.getFirstOpenSession("", conf.getSessions(), false);
		// A conference with no open session is treated as if the current user were its presenter.
		if (session == null)
			return true;

		IConferenceService conferenceService = (IConferenceService) JRisPlatform.getPlatform().getService(IConferenceService.class);
		return conferenceService.isPresenter(session.getPrimaryKey());
	}

	/**
	 * check if share viewer is available
	 * 
	 * @return true/false
	 */
	public static boolean hasShareViewerLicense() {
	    // Asks the licensing platform whether a license for the XERO_XTEND feature can be
	    // obtained, by the feature's enum name.
	    return LicensingPlatform.getPlatform().canObtainLicense(XERO_XTEND);
	}

	/**
	 * check if the current user may see the given session; logs details if not
	 * 
	 * @param conferenceSession
	 * @return true/false
	 */
	public static boolean checkVisibility(ConferenceSession conferenceSession) {
		// The user and the user domain both come from the current platform session; the domain is
		// used only for the log text.
		User currentUser = JRisPlatform.getPlatform().getSession().getUser();
		UserDomain currentUserDomain = JRisPlatform.getPlatform().getSession().getUserDomain();

		boolean isVisibility = checkVisibilityInternal(conferenceSession, currentUser);

		// Details are logged only when access is denied, so visible sessions add nothing to the
		// log.
		if (!isVisibility) {
			// log the client session message to find out the root cause
			checkInVisibleInLog(conferenceSession, currentUser, currentUserDomain);
		}
		return isVisibility;
	}

	/**
	 * Builds one multi-line info message that describes the session's conference, its roles and
	 * the current user, for tracing a denied visibility.
	 */
	private static void checkInVisibleInLog(ConferenceSession conferenceSession, User currentUser, UserDomain currentUD) {
		// A null session, which checkVisibilityInternal already denies, produces no log entry.
		Optional.ofNullable(conferenceSession).ifPresent(sess -> {

			Conference conf = sess.getConference();

			StringBuilder sb = new StringBuilder();

			appendClientSession(sb);

			sb.append("\ncurrent client session: ").append(JRisPlatform.getPlatform().getSession().getDomainName());

			// The domain part is added only when a user domain is known; the assignment group
			// lines follow, then the conference code and the label of its visibility value.
			sb.append("\ncurrent user:").//
				append(userGuid(currentUser)).append(null != currentUD ? " current user domain:" + currentUD.getDomainName() + "\n" : "")//
				.append(getAssignmentGroups(currentUser))//
				.append("\n").append("current Conference:").append(conf.getCode()).append("|")//
				.append(ConferenceSetupModel.Visibility.get(conf.getVisibility()).toString()).append(":").append("\n");

			sb.append("Presenter: \n");

			// Presenter group is written as name|code, followed directly by the presenter's guid;
			// each part is omitted when null.
			sb.append(null == conf.getPresenterGroup() ? "" : conf.getPresenterGroup().getName() + "|" + conf.getPresenterGroup().getCode())//
				.append(null == conf.getPresenter() ? "" : userGuid(conf.getPresenter()));

			sb.append("\n");

			sb.append("Administrators: \n");

			// Administrator groups come first, then administrator users, one per line.
			conf.getAdminGroups().forEach(group -> sb.append(group.getName()).append("|").append(group.getCode()).append("\n"));

			conf.getAdministrators().forEach(aUser -> sb.append(userGuid(aUser)).append("\n"));

			sb.append("Participants: \n");

			// Participant groups are appended one after another without a line break between them,
			// and a single newline follows after all of them.
			conf.getPartiGroups().forEach(pGroup -> sb.append(pGroup.getName()).append("|").append(pGroup.getCode()));

			sb.append("\n");

			// Each participant professional becomes one line of its users' guids, separated by
			// spaces.
			conf.getParticipants().stream().map(Professional::getUsers).forEach(pUsers -> {
				for (User pUser : pUsers) {
					sb.append(userGuid(pUser)).append(" ");
				}
				sb.append("\n");
			});

			LOGGER.info(sb.toString());
		});
	}

	private static void appendClientSession(StringBuilder sb) {
		// The session line is added only when the session has a domain name.
		Optional.ofNullable(JRisPlatform.getPlatform().getSession().getDomainName())//
			.ifPresent(sessionName -> sb.append("\ncurrent client session: ").append(sessionName));
	}

	private static String userGuid(User currentUser) {
		return currentUser.getGuid();
	}

	/**
	 * Returns an empty string for a null user; otherwise one line per user domain, starting with
	 * the domain name and followed by each assignment group of each user group as name|code plus a
	 * comma.
	 */
	private static String getAssignmentGroups(User currentUser) {
		StringBuilder sb = new StringBuilder();
		Optional.ofNullable(currentUser).ifPresent(user -> {
			for (UserDomain ud : currentUser.getUserDomains()) {
				sb.append("assignmentGroups:").append("(").append(ud.getDomainName()).append(")");
				ud.getUserGroups().forEach(ug -> ug.getAssignmentGroups().forEach(ag -> sb.append(ag.getName()).append("|").append(ag.getCode()).append(", ")));
				sb.append("\n");
			}
		});
		return sb.toString();
	}

	/**
	 * Visibility 0 lets everyone see the session, 1 lets the presenter, an admin or a participant
	 * see it, and 2 lets only the presenter or an admin see it; any other value, or a null
	 * session, denies. Example: a participant who is neither presenter nor admin sees a session of
	 * a visibility 1 conference but not one of a visibility 2 conference.
	 */
	public static boolean checkVisibilityInternal(ConferenceSession conferenceSession, User currentUser) {
		ConferenceSession currentSession = conferenceSession;
		if (null == currentSession) {
			return false;
		}
		Conference currentConference = currentSession.getConference();
		int visibility = currentConference.getVisibility();
		if (visibility == 0) {

			return true;

		} else if (visibility == 1) {

			// Checks run from presenter to admin to participant and stop at the first match.
			if (currentSession.hasPresenter(currentUser) || currentSession.hasAdmin(currentUser, currentConference) || currentSession.hasParticipant(currentUser, currentConference)) {

				return true;
			}

		} else if (visibility == 2) {

			if (currentSession.hasPresenter(currentUser) || currentSession.hasAdmin(currentUser, currentConference)) {

				return true;
			}
		}

		return false;
	}

}
