/*
 * Stand-in for the host server's conference services over the in-memory server: "Conference" records with their
 * "ConferenceSchedule"s (the sessions are made from the schedules with the ConferenceScheduleCalculator),
 * "ConferenceSession"s (a version in optimisticLock that changes with the session's task list), "Rule"s (their
 * conferenceCode) and discussion tasks ("discussion" TaskInstances) linked to sessions by
 * "TaskConferenceSessionLink" records (taskInstance, conferenceSession, ordinal: the place in the session from 1). A saved
 * conference's localised label is its localisable label's name; a conference saved without a code gets a generated one.
 * A conference is read with its sessions that are not deleted.
 */
package com.renvorio.ris.common.server.services;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import org.joda.time.DateTime;
import org.joda.time.base.BaseSingleFieldPeriod;

import com.renvorio.hap.base.types.Timestamp;
import com.renvorio.hap.sdo.DataObject;
import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.hap.sdo.Type;
import com.renvorio.hap.sdo.helper.TypeHelper;
import com.renvorio.hap.sdo.model.ObjectReference;
import com.renvorio.ris.client.domainmodel.core.LocalisedName;
import com.renvorio.ris.common.accesscontrol.service.ConferenceSessionListChangeException;
import com.renvorio.ris.common.conference.ConferenceScheduleCalculator;
import com.renvorio.ris.common.conference.ConferenceSessionUtil;
import com.renvorio.ris.common.conference.IConferenceSchedule;
import com.renvorio.ris.common.services.IBatchDiscussionTaskCreation;
import com.renvorio.ris.common.services.IConferenceService;
import com.renvorio.ris.common.typeinfo.ris.ConferenceScheduleTypeInfo;
import com.renvorio.ris.common.typeinfo.ris.ConferenceSessionTypeInfo;
import com.renvorio.ris.common.typeinfo.ris.ConferenceTypeInfo;
import com.renvorio.ris.common.typeinfo.ris.TaskConferenceSessionLinkTypeInfo;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;
import com.renvorio.ris.common.workflow.exception.StudyAlreadyInOtherConferenceSessionException;
import com.renvorio.ris.common.workflow.model.task.ActivityName;
import com.renvorio.ris.common.workflow.services.IPeerLearningTaskService;
import com.renvorio.ris.common.workflow.task.InvolvedTasksData;
import com.renvorio.ris.common.workflow.task.State;
import com.renvorio.ris.common.workflow.task.TargetedTaskData;
import com.renvorio.ris.common.workflow.task.TaskActionResult;
import com.renvorio.ris.common.workflow.task.TaskActionsResult;
import com.renvorio.ris.common.workflow.task.data.WorkflowVariableNames;

public class ConferenceService extends ServiceSupport
		implements IConferenceService, IBatchDiscussionTaskCreation, IPeerLearningTaskService {

	private static final Type CONFERENCE = ConferenceTypeInfo.MetaData.TYPE;
	private static final Type SCHEDULE = ConferenceScheduleTypeInfo.MetaData.TYPE;
	private static final Type SESSION = ConferenceSessionTypeInfo.MetaData.TYPE;
	private static final Type LINK = TaskConferenceSessionLinkTypeInfo.MetaData.TYPE;
	private static final Type RULE = TypeHelper.INSTANCE.getType("Rule");
	private static final String CONFERENCE_CODE = "conferenceCode";
	private static final String CODE = "code";
	private static final String REMOVAL_REASON = "removalReason";

	// ------------------------------------------------------------ conferences

	@Override
	public Snapshot getConference(ObjectReference conference, String selectClause) {
		return snapshot(selectClause, withSessions(get(conference)));
	}

	@Override
	public Snapshot getConference(Long conferenceId, String selectClause) {
		return snapshot(selectClause, withSessions(get(CONFERENCE, conferenceId)));
	}

	/** The read conference with its sessions that are not deleted (they are stored with a reference back to it). */
	private static DataObject withSessions(DataObject conference) {
		if (conference != null) {
			conference.set(ConferenceTypeInfo.MetaData.SESSIONS, sessionsOf(conference, s -> !isDeleted(s)));
		}
		return conference;
	}

	@Override
	public synchronized Snapshot saveOrUpdate(String selectClause, Snapshot conference, Snapshot excludedSessions, Snapshot rules,
			List<ObjectReference> deletedRules, Long originalUserId, Long originalGroupId) {
		DataObject toSave = root(conference);
		// The name shown is the localisable label's name (no translations here); a new conference gets a code.
		Object localisable = toSave.get(ConferenceTypeInfo.MetaData.LOCALISABLELABEL);
		if (localisable instanceof DataObject && ((DataObject) localisable).get("name") != null) {
			toSave.set(ConferenceTypeInfo.MetaData.LOCALISEDLABEL, new LocalisedName((String) ((DataObject) localisable).get("name")));
		}
		if (toSave.get(CODE) == null || "".equals(toSave.get(CODE))) {
			toSave.set(CODE, new CodeGenerator().generateNewCode(CONFERENCE.getName()));
		}
		DataObject saved = server().update(toSave);
		for (DataObject excluded : roots(excludedSessions)) {
			excluded.set(ConferenceSessionTypeInfo.MetaData.CONFERENCE, saved);
			excluded.set(ConferenceSessionTypeInfo.MetaData.DELETED, Boolean.TRUE);
			server().update(excluded);
		}
		for (ObjectReference rule : deletedRules) {
			server().remove(rule);
		}
		for (DataObject rule : roots(rules)) {
			rule.set(CONFERENCE_CODE, saved.get(CODE));
			server().update(rule);
		}
		// The conference's schedules and sessions belong to it.
		for (String part : new String[] { ConferenceTypeInfo.MetaData.SCHEDULES, ConferenceTypeInfo.MetaData.SESSIONS }) {
			for (Object owned : values(saved, part)) {
				DataObject stored = (DataObject) get(((DataObject) owned).getType(), key((DataObject) owned));
				if (stored != null && value(stored, ConferenceSessionTypeInfo.MetaData.CONFERENCE) == null) {
					stored.set(ConferenceSessionTypeInfo.MetaData.CONFERENCE, saved);
					server().update(stored);
				}
			}
		}
		for (Object schedule : values(saved, ConferenceTypeInfo.MetaData.SCHEDULES)) {
			generateSessions((DataObject) schedule, false);
		}
		return snapshot(selectClause, (DataObject) get(CONFERENCE, key(saved)));
	}

	@Override
	public synchronized void deleteConference(ObjectReference conference) {
		DataObject stored = get(conference);
		if (stored == null) {
			return;
		}
		for (DataObject session : sessionsOf(stored, s -> true)) {
			removeSession(session);
		}
		for (Object schedule : values(stored, ConferenceTypeInfo.MetaData.SCHEDULES)) {
			server().remove((DataObject) schedule);
		}
		for (DataObject rule : server().find(RULE.getName(), r -> r.get(CONFERENCE_CODE) != null && r.get(CONFERENCE_CODE).equals(stored.get(CODE)))) {
			server().remove(rule);
		}
		server().remove(stored);
	}

	@Override
	public Snapshot getConferenceRule(String conferenceCode, String selectClause) {
		return snapshot(selectClause, server().find(RULE.getName(), r -> conferenceCode != null && conferenceCode.equals(r.get(CONFERENCE_CODE))));
	}

	// ------------------------------------------------------------ schedules

	@Override
	public synchronized Snapshot createNewSchedule(Snapshot schedule, Snapshot conference, String selectClause) {
		DataObject conferenceObject = get(CONFERENCE, key((DataObject) root(conference)));
		DataObject scheduleObject = root(schedule);
		scheduleObject.set(ConferenceScheduleTypeInfo.MetaData.CONFERENCE, conferenceObject);
		DataObject saved = server().update(scheduleObject);
		list(conferenceObject, ConferenceTypeInfo.MetaData.SCHEDULES).add(saved);
		server().update(conferenceObject);
		generateSessions(saved, false);
		return snapshot(selectClause, (DataObject) get(SCHEDULE, key(saved)));
	}

	@Override
	public synchronized void deleteConferenceSchedules(Snapshot schedules) {
		for (DataObject schedule : roots(schedules)) {
			DataObject stored = get(SCHEDULE, key(schedule));
			if (stored == null) {
				continue;
			}
			for (DataObject session : server().find(SESSION.getName(), s -> isOf(s, ConferenceSessionTypeInfo.MetaData.SCHEDULE, stored))) {
				removeSession(session);
			}
			DataObject conference = (DataObject) stored.get(ConferenceScheduleTypeInfo.MetaData.CONFERENCE);
			if (conference != null) {
				DataObject storedConference = get(CONFERENCE, key(conference));
				list(storedConference, ConferenceTypeInfo.MetaData.SCHEDULES).removeIf(s -> same(s, stored));
				server().update(storedConference);
			}
			server().remove(stored);
		}
	}

	@Override
	public synchronized int rescheduleConference(Snapshot schedule) {
		DataObject saved = server().update((DataObject) root(schedule));
		return generateSessions(saved, true);
	}

	@Override
	public boolean isScheduleHasOpenTasks(Long scheduleId) {
		return server().find(SESSION.getName(), s -> same(scheduleId, key(value(s, ConferenceSessionTypeInfo.MetaData.SCHEDULE))))
				.stream().anyMatch(s -> !openTasks(s).isEmpty());
	}

	/**
	 * Makes the sessions of the schedule that are missing (a session at a start time that was excluded stays
	 * excluded); with replace, the schedule's future sessions without tasks that no longer fit it are removed.
	 * Returns the number of sessions made.
	 */
	private int generateSessions(DataObject schedule, boolean replace) {
		DataObject stored = get(SCHEDULE, key(schedule));
		if (stored == null || !(stored.get(ConferenceScheduleTypeInfo.MetaData.FROMDATE) instanceof Timestamp)) {
			return 0;
		}
		ConferenceScheduleCalculator calculator = ConferenceScheduleCalculator.create(new ScheduleView(stored));
		if (Boolean.TRUE.equals(stored.get(ConferenceScheduleTypeInfo.MetaData.USINGTILLDATE))
				&& stored.get(ConferenceScheduleTypeInfo.MetaData.TILLDATE) instanceof Timestamp) {
			calculator.till(new DateTime(((Timestamp) stored.get(ConferenceScheduleTypeInfo.MetaData.TILLDATE)).getJDKTime()));
		} else {
			calculator.till((BaseSingleFieldPeriod) stored.get(ConferenceScheduleTypeInfo.MetaData.CONTINUING));
		}
		List<Timestamp[]> wanted = new ArrayList<>();
		calculator.setConferenceSessionGenerator((start, end) -> {
			wanted.add(new Timestamp[] { new Timestamp(start.toDate()), new Timestamp(end.toDate()) });
			return () -> start;
		});
		calculator.calculate();
		List<DataObject> existing = server().find(SESSION.getName(), s -> isOf(s, ConferenceSessionTypeInfo.MetaData.SCHEDULE, stored));
		long now = System.currentTimeMillis();
		if (replace) {
			for (DataObject session : existing) {
				if (start(session) > now && openTasks(session).isEmpty()
						&& wanted.stream().noneMatch(w -> w[0].getJDKTime() == start(session))) {
					removeSession(session);
				}
			}
			existing = server().find(SESSION.getName(), s -> isOf(s, ConferenceSessionTypeInfo.MetaData.SCHEDULE, stored));
		}
		DataObject conference = get(CONFERENCE, key((DataObject) stored.get(ConferenceScheduleTypeInfo.MetaData.CONFERENCE)));
		int made = 0;
		for (Timestamp[] times : wanted) {
			if (existing.stream().anyMatch(s -> start(s) == times[0].getJDKTime())) {
				continue;
			}
			DataObject session = newObject(SESSION);
			session.set(ConferenceSessionTypeInfo.MetaData.CONFERENCE, conference);
			session.set(ConferenceSessionTypeInfo.MetaData.SCHEDULE, stored);
			session.set(ConferenceSessionTypeInfo.MetaData.STARTDATE, times[0]);
			session.set(ConferenceSessionTypeInfo.MetaData.ENDDATE, times[1]);
			session.set(ConferenceSessionTypeInfo.MetaData.LOCKED, Boolean.FALSE);
			session.set(ConferenceSessionTypeInfo.MetaData.DELETED, Boolean.FALSE);
			session.set(ConferenceSessionTypeInfo.MetaData.OPTIMISTICLOCK, 0);
			server().create(session);
			made++;
		}
		return made;
	}

	/** The schedule record seen by the calculator. */
	private static final class ScheduleView implements IConferenceSchedule {
		private final DataObject schedule;

		ScheduleView(DataObject schedule) {
			this.schedule = schedule;
		}

		@Override
		public DateTime getFromDate() {
			return new DateTime(((Timestamp) schedule.get(ConferenceScheduleTypeInfo.MetaData.FROMDATE)).getJDKTime());
		}

		@Override
		public Integer getDurationMins() {
			Object mins = schedule.get(ConferenceScheduleTypeInfo.MetaData.DURATIONMINS);
			return mins instanceof Number ? ((Number) mins).intValue() : 0;
		}

		@Override
		public BaseSingleFieldPeriod getRepeatPeriod() {
			return (BaseSingleFieldPeriod) schedule.get(ConferenceScheduleTypeInfo.MetaData.REPEATPERIOD);
		}

		@Override
		public List<Integer> getSpecifiedDays() {
			List<Integer> days = new ArrayList<>();
			for (Object day : values(schedule, ConferenceScheduleTypeInfo.MetaData.SPECIFIEDDAYS)) {
				days.add(((Number) day).intValue());
			}
			return days;
		}

		@Override
		public DateTime getTillDate() {
			return new DateTime(((Timestamp) schedule.get(ConferenceScheduleTypeInfo.MetaData.TILLDATE)).getJDKTime());
		}
	}

	// ------------------------------------------------------------ sessions

	@Override
	public Snapshot getConferenceSessionBySchedule(ObjectReference schedule, String selectClause) {
		return snapshot(selectClause, sorted(server().find(SESSION.getName(),
				s -> same(key(schedule), key(value(s, ConferenceSessionTypeInfo.MetaData.SCHEDULE))) && !isDeleted(s))));
	}

	@Override
	public synchronized Snapshot createNewSession(Snapshot conference, Snapshot session, String selectClause) {
		DataObject sessionObject = root(session);
		sessionObject.set(ConferenceSessionTypeInfo.MetaData.CONFERENCE, get(CONFERENCE, key((DataObject) root(conference))));
		if (sessionObject.get(ConferenceSessionTypeInfo.MetaData.OPTIMISTICLOCK) == null) {
			sessionObject.set(ConferenceSessionTypeInfo.MetaData.OPTIMISTICLOCK, 0);
		}
		return snapshot(selectClause, server().update(sessionObject));
	}

	@Override
	public synchronized Snapshot rescheduleSession(Snapshot originalSession, Snapshot latestSession, String selectClause) {
		DataObject stored = get(SESSION, key((DataObject) root(originalSession)));
		DataObject latest = root(latestSession);
		if (stored == null) {
			return snapshot(selectClause, server().update(latest));
		}
		stored.set(ConferenceSessionTypeInfo.MetaData.STARTDATE, latest.get(ConferenceSessionTypeInfo.MetaData.STARTDATE));
		stored.set(ConferenceSessionTypeInfo.MetaData.ENDDATE, latest.get(ConferenceSessionTypeInfo.MetaData.ENDDATE));
		return snapshot(selectClause, bump(stored));
	}

	@Override
	public synchronized Snapshot rescheduleSession(Snapshot session, String selectClause) {
		return snapshot(selectClause, bump((DataObject) root(session)));
	}

	@Override
	public synchronized void deleteConferenceSessions(Snapshot sessions) {
		for (DataObject session : roots(sessions)) {
			DataObject stored = get(SESSION, key(session));
			if (stored != null) {
				removeSession(stored);
			}
		}
	}

	/** Removes a session; one that still has tasks is only marked deleted. */
	private static void removeSession(DataObject session) {
		if (links(session).isEmpty()) {
			server().remove(session);
		} else {
			session.set(ConferenceSessionTypeInfo.MetaData.DELETED, Boolean.TRUE);
			server().update(session);
		}
	}

	@Override
	public Snapshot getValidConferenceSessions(ObjectReference conference, String selectClause) {
		return snapshot(selectClause, sessionsOf(get(conference), s -> !isDeleted(s)));
	}

	@Override
	public Snapshot getNextValidConferenceSessions(ObjectReference conference, String selectClause, int max) {
		long now = System.currentTimeMillis();
		return snapshot(selectClause, first(sessionsOf(get(conference), s -> !isDeleted(s) && end(s) > now), max));
	}

	@Override
	public Snapshot getNextConferenceSessonsForRemove(ObjectReference conference, ObjectReference session, String selectClause, int max) {
		DataObject after = get(session);
		long from = after == null ? Long.MIN_VALUE : start(after);
		return snapshot(selectClause, first(sessionsOf(get(conference), s -> !isDeleted(s) && start(s) > from), max));
	}

	@Override
	public Snapshot getRecentConferenceSessions(ObjectReference conference, String selectClause) {
		long now = System.currentTimeMillis();
		List<DataObject> sessions = sessionsOf(get(conference), s -> !isDeleted(s));
		long lastStarted = Long.MIN_VALUE;
		for (DataObject session : sessions) {
			if (start(session) <= now) {
				lastStarted = Math.max(lastStarted, start(session));
			}
		}
		long from = lastStarted;
		return snapshot(selectClause, first(sessions.stream().filter(s -> start(s) >= from).collect(java.util.stream.Collectors.toList()), Integer.MAX_VALUE));
	}

	@Override
	public Snapshot getConferenceSessionByPk(Long sessionId, String selectClause) {
		return snapshot(selectClause, (DataObject) get(SESSION, sessionId));
	}

	@Override
	public synchronized Snapshot updateSession(Snapshot session, String originalPresenter, String originalPresenterGroup,
			String selectClause, Long sessionId) {
		DataObject changed = root(session);
		DataObject stored = get(SESSION, sessionId);
		if (stored == null) {
			throw new IllegalArgumentException("There is no conference session " + sessionId);
		}
		for (com.renvorio.hap.sdo.Property property : changed.getInstanceProperties()) {
			if (!ConferenceSessionTypeInfo.MetaData.OPTIMISTICLOCK.equals(property.getName())) {
				stored.set(property.getName(), changed.get(property.getName()));
			}
		}
		return snapshot(selectClause, bump(stored));
	}

	@Override
	public synchronized void extendSessionEndTime(Long sessionId, int minutes) {
		DataObject session = get(SESSION, sessionId);
		if (session != null) {
			long end = Math.max(end(session), System.currentTimeMillis());
			session.set(ConferenceSessionTypeInfo.MetaData.ENDDATE, new Timestamp(end + minutes * 60_000L));
			server().update(session);
		}
	}

	@Override
	public synchronized String getJoinSessionIdBySessionPk(Long sessionId) {
		DataObject session = get(SESSION, sessionId);
		if (session == null) {
			return null;
		}
		Object id = session.get(ConferenceSessionTypeInfo.MetaData.JOINSESSIONID);
		if (id == null || id.toString().trim().isEmpty()) {
			id = ConferenceSessionUtil.generateJoinSessionId();
			server().setValue(SESSION.getName(), sessionId, ConferenceSessionTypeInfo.MetaData.JOINSESSIONID, id);
		}
		return id.toString();
	}

	@Override
	public synchronized void lockOrUnlockSession(Long sessionId, boolean lock, boolean manual) {
		DataObject session = get(SESSION, sessionId);
		if (session != null) {
			session.set(ConferenceSessionTypeInfo.MetaData.LOCKED, lock);
			bump(session);
		}
	}

	@Override
	public Integer getRemainingTaskCntCanAssignToSession(Long sessionId) {
		DataObject session = get(SESSION, sessionId);
		Object max = session == null ? null : value(session, ConferenceSessionTypeInfo.MetaData.CONFERENCE + "." + ConferenceTypeInfo.MetaData.MAXTASKNUM);
		if (!(max instanceof Number)) {
			return null;
		}
		return Math.max(0, ((Number) max).intValue() - openTasks(session).size());
	}

	@Override
	public boolean isPresenter(Long sessionId) {
		DataObject session = get(SESSION, sessionId);
		if (session == null) {
			return false;
		}
		Object presenter = session.get(ConferenceSessionTypeInfo.MetaData.PRESENTER);
		Object group = session.get(ConferenceSessionTypeInfo.MetaData.PRESENTERGROUP);
		if (presenter == null && group == null) {
			presenter = value(session, ConferenceSessionTypeInfo.MetaData.CONFERENCE + "." + ConferenceTypeInfo.MetaData.PRESENTER);
			group = value(session, ConferenceSessionTypeInfo.MetaData.CONFERENCE + "." + ConferenceTypeInfo.MetaData.PRESENTERGROUP);
		}
		DataObject user = currentUser();
		Object presenterGroup = group;
		return isCurrentUser(presenter) || values(presenterGroup, "users").stream().anyMatch(u -> same(u, user))
				|| values(user, "assignmentGroups").stream().anyMatch(g -> same(g, presenterGroup));
	}

	@Override
	public boolean isSessionListChanged(Long sessionId, int clientOptimisticLock) {
		DataObject session = get(SESSION, sessionId);
		return session != null && version(session) != clientOptimisticLock;
	}

	@Override
	public synchronized void manualIncreaseOptimisticLock(Long sessionId) {
		DataObject session = get(SESSION, sessionId);
		if (session != null) {
			bump(session);
		}
	}

	// ------------------------------------------------------------ discussion tasks

	@Override
	public Snapshot getConferenceSessionLink(Long taskId, String selectClause) {
		List<DataObject> links = server().find(LINK.getName(),
				l -> same(taskId, key(value(l, TaskConferenceSessionLinkTypeInfo.MetaData.TASKINSTANCE))));
		return links.isEmpty() ? null
				: snapshot(selectClause, (DataObject) value(links.get(0), TaskConferenceSessionLinkTypeInfo.MetaData.CONFERENCESESSION));
	}

	@Override
	public synchronized int updateSequenceForTask(Snapshot links, Long sessionId, int clientVersion) {
		DataObject session = get(SESSION, sessionId);
		if (session == null) {
			throw new IllegalArgumentException("There is no conference session " + sessionId);
		}
		if (version(session) != clientVersion) {
			throw new ConferenceSessionListChangeException("The task list of the session changed meanwhile");
		}
		// Each link keeps the place the client gave it.
		for (DataObject link : roots(links)) {
			DataObject stored = get(LINK, key(link));
			if (stored != null) {
				stored.set(TaskConferenceSessionLinkTypeInfo.MetaData.ORDINAL, link.get(TaskConferenceSessionLinkTypeInfo.MetaData.ORDINAL));
				server().update(stored);
			}
		}
		return version(bump(session));
	}

	@Override
	public void moveTasks(List<ObjectReference> tasks, ObjectReference session, ObjectReference originalSession) {
		move(tasks, session, originalSession);
	}

	@Override
	public void moveTasksOnAdd(List<ObjectReference> tasks, ObjectReference session, ObjectReference originalSession) {
		move(tasks, session, originalSession);
	}

	private synchronized void move(List<ObjectReference> tasks, ObjectReference session, ObjectReference originalSession) {
		DataObject target = get(session);
		if (target == null) {
			throw new IllegalArgumentException("There is no conference session " + session);
		}
		int sequence = links(target).size() + 1;
		for (ObjectReference task : tasks) {
			for (DataObject link : server().find(LINK.getName(),
					l -> same(key(task), key(value(l, TaskConferenceSessionLinkTypeInfo.MetaData.TASKINSTANCE))))) {
				link.set(TaskConferenceSessionLinkTypeInfo.MetaData.CONFERENCESESSION, target);
				link.set(TaskConferenceSessionLinkTypeInfo.MetaData.ORDINAL, sequence++);
				server().update(link);
			}
		}
		bump(target);
		DataObject original = originalSession == null ? null : get(originalSession);
		if (original != null) {
			bump(original);
		}
	}

	@Override
	public synchronized void removeTasks(List<ObjectReference> tasks, String reason, Long sessionId) {
		for (ObjectReference reference : tasks) {
			for (DataObject link : server().find(LINK.getName(),
					l -> same(key(reference), key(value(l, TaskConferenceSessionLinkTypeInfo.MetaData.TASKINSTANCE)))
							&& same(sessionId, key(value(l, TaskConferenceSessionLinkTypeInfo.MetaData.CONFERENCESESSION))))) {
				server().remove(link);
			}
			DataObject task = get(reference);
			if (task != null) {
				Map<String, Object> variables = TaskEngine.variables(task);
				variables.put(REMOVAL_REASON, reason);
				task.set(RisTaskInstanceTypeInfo.MetaData.DATA, variables);
				task.set(RisTaskInstanceTypeInfo.MetaData.TASKCONFERENCESESSIONLINK, null);
				TaskEngine.setState(task, State.Failed);
			}
		}
		DataObject session = get(SESSION, sessionId);
		if (session != null) {
			bump(session);
		}
	}

	@Override
	public Map<Long, Snapshot> getConfernceOpenTaskLink(List<Long> conferenceIds) {
		Map<Long, Snapshot> result = new LinkedHashMap<>();
		for (Long id : conferenceIds) {
			List<DataObject> open = new ArrayList<>();
			for (DataObject session : server().find(SESSION.getName(), s -> same(id, key(value(s, ConferenceSessionTypeInfo.MetaData.CONFERENCE))))) {
				open.addAll(openTasks(session));
			}
			putIfAny(result, id, open);
		}
		return result;
	}

	@Override
	public Map<Long, Snapshot> getConfernceSessionOpenTaskLink(List<Long> sessionIds) {
		Map<Long, Snapshot> result = new LinkedHashMap<>();
		for (Long id : sessionIds) {
			DataObject session = get(SESSION, id);
			putIfAny(result, id, session == null ? Collections.emptyList() : openTasks(session));
		}
		return result;
	}

	@Override
	public Map<Long, Snapshot> getScheduleOpenTaskLink(List<Long> scheduleIds) {
		Map<Long, Snapshot> result = new LinkedHashMap<>();
		for (Long id : scheduleIds) {
			List<DataObject> open = new ArrayList<>();
			for (DataObject session : server().find(SESSION.getName(), s -> same(id, key(value(s, ConferenceSessionTypeInfo.MetaData.SCHEDULE))))) {
				open.addAll(openTasks(session));
			}
			putIfAny(result, id, open);
		}
		return result;
	}

	private static void putIfAny(Map<Long, Snapshot> result, Long id, List<DataObject> tasks) {
		if (!tasks.isEmpty()) {
			result.put(id, snapshot("", tasks));
		}
	}

	/**
	 * Creates a discussion task per entry in the session of its variables (conferenceSession), linked at the end of
	 * the session's list. A study that already has an open discussion in another session is reported under its id
	 * (a warning, error level 1, when that session is of the same conference).
	 */
	@Override
	public synchronized TaskActionsResult createDiscussionTasks(Set<InvolvedTasksData> involvedTasks) {
		TaskActionsResult result = new TaskActionsResult();
		for (InvolvedTasksData involved : involvedTasks) {
			TaskActionResult created = createDiscussion(null, involved, result);
			if (created != null) {
				result.addResult(created);
			}
		}
		return result;
	}

	/** Completes the peer learning task and creates the discussion task of its study. */
	@Override
	public synchronized TaskActionResult addToConference(TargetedTaskData peerLearningTask, InvolvedTasksData discussionTask) {
		DataObject peerLearning = TaskEngine.target(peerLearningTask);
		TaskActionsResult failures = new TaskActionsResult();
		TaskActionResult created = createDiscussion(peerLearning, discussionTask, failures);
		if (created == null) {
			Exception failure = failures.getExceptions().values().iterator().next();
			throw failure instanceof RuntimeException ? (RuntimeException) failure : new IllegalStateException(failure);
		}
		TaskEngine.setState(get(TaskEngine.TASK, key(peerLearning)), State.Completed);
		return TaskEngine.result(peerLearning, peerLearningTask.getTaskDataSelectClause(),
				roots(created.getInvolvedTasks()), discussionTask.getTaskDataSelectClause());
	}

	private TaskActionResult createDiscussion(DataObject source, InvolvedTasksData involved, TaskActionsResult failures) {
		Map<String, Object> variables = involved.getInitialData().getVariables();
		Object sessionValue = variables.get(WorkflowVariableNames.CONFERENCE_SESSION);
		DataObject session = sessionValue instanceof ObjectReference ? get((ObjectReference) sessionValue)
				: get(SESSION, QueryListService.number(sessionValue));
		if (source != null && !variables.containsKey(WorkflowVariableNames.REQUESTED_PROCEDURES)) {
			List<Object> references = new ArrayList<>();
			TaskEngine.proceduresOf(source).forEach(p -> references.add(reference(p)));
			involved.getInitialData().setVariable(WorkflowVariableNames.REQUESTED_PROCEDURES, references);
		}
		List<DataObject> procedures = TaskEngine.procedures(variables.get(WorkflowVariableNames.REQUESTED_PROCEDURES));
		if (session == null) {
			procedures.forEach(p -> failures.addException(key(p), new IllegalArgumentException("There is no conference session " + sessionValue)));
			return null;
		}
		for (DataObject procedure : procedures) {
			for (DataObject task : TaskEngine.tasksOf(procedure)) {
				if (ActivityName.Discussion.getName().equals(TaskEngine.activity(task)) && TaskEngine.isOpen(task)) {
					DataObject other = (DataObject) value(server().find(LINK.getName(),
							l -> same(key(task), key(value(l, TaskConferenceSessionLinkTypeInfo.MetaData.TASKINSTANCE)))).stream()
							.findFirst().orElse(null), TaskConferenceSessionLinkTypeInfo.MetaData.CONFERENCESESSION);
					if (other != null && !other.isSameObject(session) && !isDeleted(other) && end(other) > System.currentTimeMillis()) {
						StudyAlreadyInOtherConferenceSessionException exception = new StudyAlreadyInOtherConferenceSessionException(
								key(task), key(other), new DateTime(start(other)));
						exception.setErrorLevel(same(key(value(other, ConferenceSessionTypeInfo.MetaData.CONFERENCE)),
								key(value(session, ConferenceSessionTypeInfo.MetaData.CONFERENCE))) ? 1 : 2);
						failures.addException(key(procedure), exception);
						return null;
					}
				}
			}
		}
		DataObject task = TaskEngine.createTask(ActivityName.Discussion.getName(), involved, false);
		DataObject link = newObject(LINK);
		link.set(TaskConferenceSessionLinkTypeInfo.MetaData.TASKINSTANCE, task);
		link.set(TaskConferenceSessionLinkTypeInfo.MetaData.CONFERENCESESSION, session);
		link.set(TaskConferenceSessionLinkTypeInfo.MetaData.ORDINAL, links(session).size() + 1);
		link = server().create(link);
		DataObject storedTask = get(TaskEngine.TASK, key(task));
		storedTask.set(RisTaskInstanceTypeInfo.MetaData.TASKCONFERENCESESSIONLINK, link);
		server().update(storedTask);
		bump(get(SESSION, key(session)));
		return TaskEngine.result(source, null, Collections.singletonList(storedTask), involved.getTaskDataSelectClause());
	}

	// ------------------------------------------------------------ helpers

	private static List<DataObject> links(DataObject session) {
		return server().find(LINK.getName(),
				l -> same(key(session), key(value(l, TaskConferenceSessionLinkTypeInfo.MetaData.CONFERENCESESSION))));
	}

	private static List<DataObject> openTasks(DataObject session) {
		List<DataObject> tasks = new ArrayList<>();
		for (DataObject link : links(session)) {
			Object task = link.get(TaskConferenceSessionLinkTypeInfo.MetaData.TASKINSTANCE);
			if (task instanceof DataObject && TaskEngine.isOpen((DataObject) task)) {
				tasks.add((DataObject) task);
			}
		}
		return tasks;
	}

	private static List<DataObject> sessionsOf(DataObject conference, Predicate<DataObject> filter) {
		if (conference == null) {
			return new ArrayList<>();
		}
		return sorted(server().find(SESSION.getName(),
				s -> same(key(conference), key(value(s, ConferenceSessionTypeInfo.MetaData.CONFERENCE))) && filter.test(s)));
	}

	private static List<DataObject> sorted(List<DataObject> sessions) {
		sessions.sort(Comparator.comparingLong(ConferenceService::start));
		return sessions;
	}

	private static List<DataObject> first(List<DataObject> sessions, int max) {
		return new ArrayList<>(sessions.subList(0, Math.min(Math.max(max, 0), sessions.size())));
	}

	private static boolean isOf(DataObject session, String property, DataObject owner) {
		return same(key(owner), key(value(session, property)));
	}

	private static boolean isDeleted(DataObject session) {
		return Boolean.TRUE.equals(session.get(ConferenceSessionTypeInfo.MetaData.DELETED));
	}

	private static long start(DataObject session) {
		Object start = session.get(ConferenceSessionTypeInfo.MetaData.STARTDATE);
		return start instanceof Timestamp ? ((Timestamp) start).getJDKTime() : Long.MAX_VALUE;
	}

	private static long end(DataObject session) {
		Object end = session.get(ConferenceSessionTypeInfo.MetaData.ENDDATE);
		return end instanceof Timestamp ? ((Timestamp) end).getJDKTime() : start(session);
	}

	private static int version(DataObject session) {
		Object version = session.get(ConferenceSessionTypeInfo.MetaData.OPTIMISTICLOCK);
		return version instanceof Number ? ((Number) version).intValue() : 0;
	}

	/** Stores the session with its version increased. */
	private static DataObject bump(DataObject session) {
		session.set(ConferenceSessionTypeInfo.MetaData.OPTIMISTICLOCK, version(session) + 1);
		return server().update(session);
	}
}
