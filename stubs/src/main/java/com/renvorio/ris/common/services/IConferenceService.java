/*
 * Stand-in for the host server's conference service: conferences with their schedules, sessions and rules, the
 * discussion tasks linked to sessions, session locking and the presenter's session list.
 * The dependency queries (get...OpenTaskLink, answers keyed by the id asked about) return per id a snapshot of the
 * open tasks that still refer to it.
 */
package com.renvorio.ris.common.services;

import java.util.List;
import java.util.Map;

import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.hap.sdo.model.ObjectReference;

public interface IConferenceService {

	Snapshot getConference(ObjectReference conference, String selectClause);

	Snapshot getConference(Long conferenceId, String selectClause);

	/** Saves the conference (creating its sessions from its schedules), its excluded sessions and rules; returns it. */
	Snapshot saveOrUpdate(String selectClause, Snapshot conference, Snapshot excludedSessions, Snapshot rules,
			List<ObjectReference> deletedRules, Long originalUserId, Long originalGroupId);

	void deleteConference(ObjectReference conference);

	/** The rules of the conference with the code. */
	Snapshot getConferenceRule(String conferenceCode, String selectClause);

	Snapshot createNewSchedule(Snapshot schedule, Snapshot conference, String selectClause);

	void deleteConferenceSchedules(Snapshot schedules);

	/** Makes the schedule's future sessions anew from the schedule; returns the number of sessions made. */
	int rescheduleConference(Snapshot schedule);

	boolean isScheduleHasOpenTasks(Long scheduleId);

	Snapshot getConferenceSessionBySchedule(ObjectReference schedule, String selectClause);

	Snapshot createNewSession(Snapshot conference, Snapshot session, String selectClause);

	Snapshot rescheduleSession(Snapshot originalSession, Snapshot latestSession, String selectClause);

	Snapshot rescheduleSession(Snapshot session, String selectClause);

	void deleteConferenceSessions(Snapshot sessions);

	/** The sessions of the conference that are not deleted, by start. */
	Snapshot getValidConferenceSessions(ObjectReference conference, String selectClause);

	/** At most max sessions of the conference that have not ended yet, by start. */
	Snapshot getNextValidConferenceSessions(ObjectReference conference, String selectClause, int max);

	/** At most max sessions of the conference starting after the given session. */
	Snapshot getNextConferenceSessonsForRemove(ObjectReference conference, ObjectReference session, String selectClause,
			int max);

	/** The sessions of the conference from the last one that started until the future ones. */
	Snapshot getRecentConferenceSessions(ObjectReference conference, String selectClause);

	Snapshot getConferenceSessionByPk(Long sessionId, String selectClause);

	Snapshot updateSession(Snapshot session, String originalPresenter, String originalPresenterGroup, String selectClause,
			Long sessionId);

	void extendSessionEndTime(Long sessionId, int minutes);

	String getJoinSessionIdBySessionPk(Long sessionId);

	void lockOrUnlockSession(Long sessionId, boolean lock, boolean manual);

	/** How many more tasks the session takes; null when the conference has no maximum. */
	Integer getRemainingTaskCntCanAssignToSession(Long sessionId);

	boolean isPresenter(Long sessionId);

	/** True when the session's task list changed since the client read it at the given version. */
	boolean isSessionListChanged(Long sessionId, int clientOptimisticLock);

	void manualIncreaseOptimisticLock(Long sessionId);

	/** The conference session the task is linked to (the select clause is a session's); null when it has no link. */
	Snapshot getConferenceSessionLink(Long taskId, String selectClause);

	/** Saves the order of the session's task links; returns the session's new version. */
	int updateSequenceForTask(Snapshot links, Long sessionId, int clientVersion);

	void moveTasks(List<ObjectReference> tasks, ObjectReference session, ObjectReference originalSession);

	void moveTasksOnAdd(List<ObjectReference> tasks, ObjectReference session, ObjectReference originalSession);

	void removeTasks(List<ObjectReference> tasks, String reason, Long sessionId);

	Map<Long, Snapshot> getConfernceOpenTaskLink(List<Long> conferenceIds);

	Map<Long, Snapshot> getConfernceSessionOpenTaskLink(List<Long> sessionIds);

	Map<Long, Snapshot> getScheduleOpenTaskLink(List<Long> scheduleIds);
}
