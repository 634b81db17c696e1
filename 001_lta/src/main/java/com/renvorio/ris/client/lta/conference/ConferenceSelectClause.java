/*
 * Builds the query select clauses used to load conferences, conference sessions and the session
 * links of tasks, as strings produced by toString on type-info graphs. The static initializer
 * composes each graph once from the add helpers, so every clause is a fixed constant. The basic
 * helpers add administrators, presenter and participants with their names and groups. The
 * non-basic helpers layer presenter contact details, schedules and further conference data on top
 * of that. As a publisher, the class contributes only the task clause.
 */
package com.renvorio.ris.client.lta.conference;

import com.renvorio.ris.client.platform.ui.cycling.IMixedSelectClausePublisher;
import com.renvorio.ris.common.typeinfo.ris.ConferenceSessionTypeInfo;
import com.renvorio.ris.common.typeinfo.ris.ConferenceTypeInfo;
import com.renvorio.ris.common.typeinfo.ris.TaskConferenceSessionLinkTypeInfo;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;

public class ConferenceSelectClause implements IMixedSelectClausePublisher {
	/**
	 * Full session clause: the basic people fields plus presenter contact details and the
	 * schedule, without the conference.
	 */
	public static final String SESSION_SELECTEDCLAUSE;
	/**
	 * session select clause including its conference
	 */
	public static final String SESSION_WITH_CONFERENCE_SELECTEDCLAUSE;
	/**
	 * Session clause holding only administrators, presenter and participants with their names and
	 * groups.
	 */
	public static final String BASIC_SESSION_SELECTEDCLAUSE;
	/**
	 * basic conference session with basic conference info
	 */
	public static final String BASIC_SESSION_WITH_CONFERENCE_SELECTEDCLAUSE;
	/**
	 * Full conference clause, basic plus extra fields, without sessions.
	 */
	public static final String CONFERENCE_SELECTEDCLAUSE;
	/**
	 * Built through addConferenceSelectedClauseForSave instead of addConferenceSelectedClause.
	 */
	public static final String CONFERENCE_SELECTEDCLAUSE_FOR_SAVE;
	/**
	 * conference select clause including its sessions
	 */
	public static final String CONFERENCE_WITH_SESSION_SELECTEDCLAUSE;
	/**
	 * String form of getTaskConfSessionSelectedClause, returned by getTaskInstanceSelectClause.
	 */
	public static final String TASK_CONFERENCE_SESSION_SELECTEDCLAUSE;
	static {
		final ConferenceSessionTypeInfo confSessionTypeInfo = new ConferenceSessionTypeInfo();
		addConferenceSessionSelectedClause(confSessionTypeInfo);
		SESSION_SELECTEDCLAUSE = confSessionTypeInfo.toString();

		final ConferenceTypeInfo confTypeInfo = new ConferenceTypeInfo();
		addConferenceSelectedClause(confTypeInfo);
		CONFERENCE_SELECTEDCLAUSE = confTypeInfo.toString();

		final ConferenceTypeInfo confTypeInfoForSave = new ConferenceTypeInfo();
		addConferenceSelectedClauseForSave(confTypeInfoForSave);
		CONFERENCE_SELECTEDCLAUSE_FOR_SAVE = confTypeInfoForSave.toString();

		final ConferenceSessionTypeInfo basicSessionTypeInfo = new ConferenceSessionTypeInfo();
		addBasicConferenceSessionSelectedClause(basicSessionTypeInfo);
		BASIC_SESSION_SELECTEDCLAUSE = basicSessionTypeInfo.toString();

		final ConferenceSessionTypeInfo basicConfSessionWithConfTypeInfo = new ConferenceSessionTypeInfo();
		addBasicConferenceSessionWithConfSelectClause(basicConfSessionWithConfTypeInfo);
		BASIC_SESSION_WITH_CONFERENCE_SELECTEDCLAUSE = basicConfSessionWithConfTypeInfo.toString();

		// Attaches confTypeInfo, whose string was already taken as CONFERENCE_SELECTEDCLAUSE, as
		// the child here, so this session clause carries the full conference.
		final ConferenceSessionTypeInfo confSessionWithConfTypeInfo = new ConferenceSessionTypeInfo();
		addConferenceSessionSelectedClause(confSessionWithConfTypeInfo);
		confSessionWithConfTypeInfo.addConference(confTypeInfo);
		SESSION_WITH_CONFERENCE_SELECTEDCLAUSE = confSessionWithConfTypeInfo.toString();

		// Likewise reuses confSessionTypeInfo, whose string was already taken as
		// SESSION_SELECTEDCLAUSE, as the sessions child.
		final ConferenceTypeInfo confWithSessionTypeInfo = new ConferenceTypeInfo();
		addConferenceSelectedClause(confWithSessionTypeInfo);
		confWithSessionTypeInfo.addSessions(confSessionTypeInfo);
		CONFERENCE_WITH_SESSION_SELECTEDCLAUSE = confWithSessionTypeInfo.toString();

		TASK_CONFERENCE_SESSION_SELECTEDCLAUSE = getTaskConfSessionSelectedClause().toString();
	}

	/**
	 * Basic fields come first, and the extra session fields are layered onto the same type info.
	 */
	public static void addConferenceSessionSelectedClause(final ConferenceSessionTypeInfo conferenceSession) {
		addBasicConferenceSessionSelectedClause(conferenceSession);
		// add extra session info
		addExtraSessionSelectedClause(conferenceSession);
	}

	/**
	 * Extends the presenter path with an identity code and with localised names for the channel
	 * type, the country and the municipality's country, then adds the schedule.
	 */
	private static void addExtraSessionSelectedClause(final ConferenceSessionTypeInfo conferenceSession) {
		conferenceSession.addPresenter().addPerson().addDefaultIdentityCode();
		conferenceSession.addPresenter().addPerson().addCommunicationChannels().addCommunicationType()
				.addLocalisedName();
		conferenceSession.addPresenter().addPerson().addCommunicationChannels().addCountry().addLocalisedName();
		conferenceSession.addPresenter().addPerson().addCommunicationChannels().addMunicipality().addCountry()
				.addLocalisedName();
		conferenceSession.addSchedule();
	}

	public static void addConferenceSelectedClause(final ConferenceTypeInfo conference) {
		addBasicConferenceSelectedClause(conference);
		// add extra conference info
		addExtraConferenceSelectedClause(conference);
	}

	/***
	 * Like addConferenceSelectedClause(ConferenceTypeInfo conference), but for
	 * saving: the participants' users are not included.
	 *
	 * @param conference
	 */
	public static void addConferenceSelectedClauseForSave(final ConferenceTypeInfo conference) {
		addBasicConferenceSelectedClauseForSave(conference);
		// add extra conference info
		addExtraConferenceSelectedClause(conference);
	}

	/**
	 * Shared by the normal and save variants, so both load the same extra conference data; only
	 * their basic part differs.
	 */
	private static void addExtraConferenceSelectedClause(final ConferenceTypeInfo conference) {
		conference.addDepartments();
		conference.addFacilities();
		conference.addLocalisableLabel();
		conference.addLocalisedLabel();
		conference.addPresenter().addPerson().addCommunicationChannels().addCommunicationType().addLocalisedName();
		conference.addPresenter().addPerson().addCommunicationChannels().addCountry().addLocalisedName();
		conference.addPresenter().addPerson().addCommunicationChannels().addMunicipality().addCountry()
				.addLocalisedName();
		conference.addQueryListPublisheds();
		conference.addSchedules();
		conference.addSearchLocation().addLocalisedName();
		conference.addSearchLocation().addLocalisableName();
		// Adds the query instance with its definition and its restriction tree.
		addQueryInstanceAssociations(conference);
	}

	@Override
	public String getRequestedProcedureSelectClause() {
		// Contributes no requested-procedure clause.
		return null;
	}

	@Override
	public String getTaskInstanceSelectClause() {
		/*
		 * includes the currently linked conference session and its conference.
		 */
		return TASK_CONFERENCE_SESSION_SELECTEDCLAUSE;
	}

	/**
	 * @return select clause for task instance
	 */
	public static RisTaskInstanceTypeInfo getTaskConfSessionSelectedClause() {
		// Builds a new graph on each call: a task with its conference session link, the linked
		// session in basic form, and that session's conference in basic form.
		final RisTaskInstanceTypeInfo typeInfo = new RisTaskInstanceTypeInfo();
		final TaskConferenceSessionLinkTypeInfo taskConfSessionLinkTypeInfo = new TaskConferenceSessionLinkTypeInfo();
		addTaskConfSessionLinkSelectedClause(taskConfSessionLinkTypeInfo);
		typeInfo.addTaskConferenceSessionLink(taskConfSessionLinkTypeInfo);
		return typeInfo;
	}

	public static void addTaskConfSessionLinkSelectedClause(
			final TaskConferenceSessionLinkTypeInfo taskConfSessionLinkTypeInfo) {
		// The link's session uses the basic clause with a basic conference, not the full session
		// clause.
		final ConferenceSessionTypeInfo basicConfSessionWithConfTypeInfo = new ConferenceSessionTypeInfo();
		addBasicConferenceSessionWithConfSelectClause(basicConfSessionWithConfTypeInfo);
		taskConfSessionLinkTypeInfo.addConferenceSession(basicConfSessionWithConfTypeInfo);
	}

	private static void addQueryInstanceAssociations(final ConferenceTypeInfo queryListTypeInfo) {
		queryListTypeInfo.addQueryInstance().addQueryDefinition();
		queryListTypeInfo.addQueryInstance().addRestrictionDisjunction().addRestrictionConjunctions().addRestrictions();
	}

	/**
	 * @param typeInfo
	 *            : conference session type info
	 */
	public static void addBasicConferenceSessionWithConfSelectClause(final ConferenceSessionTypeInfo typeInfo) {
		// add the basic info for conference session
		addBasicConferenceSessionSelectedClause(typeInfo);

		// add basic info for conference
		final ConferenceTypeInfo confTypeInfo = new ConferenceTypeInfo();
		// Basic conference fields, including the creator, placed under the session.
		addBasicConferenceSelectedClause(confTypeInfo);
		typeInfo.addConference(confTypeInfo);
	}

	/**
	 * @param typeInfo
	 *            : conference session type info
	 */
	public static void addBasicConferenceSessionSelectedClause(final ConferenceSessionTypeInfo typeInfo) {
		// Each chain adds one path. Names and maiden names are requested separately for
		// administrators, the presenter, participants and participants' users, along with the
		// group of each role.
		typeInfo.addAdministrators().addPerson().addName();
		typeInfo.addAdministrators().addPerson().addMaidenName();
		typeInfo.addAdminGroups();
		typeInfo.addPresenter().addPerson().addName();
		typeInfo.addPresenter().addPerson().addMaidenName();
		typeInfo.addPresenterGroup();

		typeInfo.addParticipants().addName();
		typeInfo.addParticipants().addMaidenName();
		typeInfo.addParticipants().addUsers().addPerson().addName();
		typeInfo.addParticipants().addUsers().addPerson().addMaidenName();
		typeInfo.addPartiGroups();
	}

	/**
	 * @param typeInfo
	 *            : conference type info
	 */
	public static void addBasicConferenceSelectedClause(final ConferenceTypeInfo typeInfo) {
		// Same people fields as the basic session clause, plus createdBy.
		typeInfo.addAdministrators().addPerson().addName();
		typeInfo.addAdministrators().addPerson().addMaidenName();
		typeInfo.addAdminGroups();
		typeInfo.addPresenter().addPerson().addName();
		typeInfo.addPresenter().addPerson().addMaidenName();
		typeInfo.addPresenterGroup();
		typeInfo.addParticipants().addName();
		typeInfo.addParticipants().addMaidenName();
		typeInfo.addParticipants().addUsers().addPerson().addName();
		typeInfo.addParticipants().addUsers().addPerson().addMaidenName();
		typeInfo.addPartiGroups();
		// creator of the conference
		typeInfo.addCreatedBy();
	}

	/**
	 * @param typeInfo
	 *            : conference type info; the participants' users are not
	 *            included
	 */
	public static void addBasicConferenceSelectedClauseForSave(final ConferenceTypeInfo typeInfo) {
		// Same as addBasicConferenceSelectedClause without the two participants' users chains.
		typeInfo.addAdministrators().addPerson().addName();
		typeInfo.addAdministrators().addPerson().addMaidenName();
		typeInfo.addAdminGroups();
		typeInfo.addPresenter().addPerson().addName();
		typeInfo.addPresenter().addPerson().addMaidenName();
		typeInfo.addPresenterGroup();
		typeInfo.addParticipants().addName();
		typeInfo.addParticipants().addMaidenName();
		typeInfo.addPartiGroups();
		// creator of the conference
		typeInfo.addCreatedBy();
	}

}
