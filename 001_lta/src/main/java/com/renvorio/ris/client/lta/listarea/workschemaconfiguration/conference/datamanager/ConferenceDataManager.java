/*
 * Client-side access layer for conferences, their schedules, sessions and rules. Each public
 * method turns domain objects into Snapshots with DataAccessService, calls IConferenceService, and
 * maps the returned Snapshot back into domain objects. The select-clause strings it uses are built
 * once in the static block. Loading by reference or id reloads the valid sessions and links them
 * to the conference's own schedule objects. Saving first strips schedule sessions and marks
 * excluded sessions, then clears rules and caches after the service returns. Duplication and
 * session generation run locally through ConferenceScheduleCalculator with the nested wrapper and
 * generator classes.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.datamanager;

import com.renvorio.hap.base.types.Timestamp;
import com.renvorio.hap.sdo.DataAccessService;
import com.renvorio.hap.sdo.SelectClause;
import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.hap.sdo.model.ObjectReference;
import com.renvorio.ris.client.domainmodel.rule.Rule;
import com.renvorio.ris.client.domainmodel.rule.RulePart;
import com.renvorio.ris.client.lta.conference.ConferenceSelectClause;
import com.renvorio.ris.client.lta.listarea.ListAreaCache;
import com.renvorio.ris.client.lta.listarea.model.Conference;
import com.renvorio.ris.client.lta.listarea.model.ConferenceSchedule;
import com.renvorio.ris.client.lta.listarea.model.ConferenceSession;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.ConferenceSetupModel;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.Messages;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.controller.EditConferenceController;
import com.renvorio.ris.client.lta.savelist.SaveListActionConferenceCache;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.error.HapOptionPaneWrapper;
import com.renvorio.ris.client.workflow.model.task.TaskConferenceSessionLink;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.conference.ConferenceScheduleCalculator;
import com.renvorio.ris.common.conference.IConferenceSchedule;
import com.renvorio.ris.common.conference.IConferenceSession;
import com.renvorio.ris.common.services.IConferenceService;
import com.renvorio.ris.common.typeinfo.ris.ConferenceScheduleTypeInfo;
import com.renvorio.ris.common.typeinfo.ris.ConferenceSessionTypeInfo;
import com.renvorio.ris.common.typeinfo.ris.ConferenceTypeInfo;
import com.renvorio.ris.common.typeinfo.ris.TaskConferenceSessionLinkTypeInfo;
import com.renvorio.ris.common.typeinfo.workflow.LocalizableDSLRuleTypeInfo;
import com.google.common.base.Function;
import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.joda.time.DateTime;
import org.joda.time.base.BaseSingleFieldPeriod;

public class ConferenceDataManager {
	/**
	 * Widest clause: the conference save fields plus sessions with their session fields, schedules
	 * with their conference, schedules' sessions with their conference, and sessions with their
	 * conference. Used to save new conferences and as the result clause of every save.
	 */
	public static final String CONFERENCE_SELECTCLAUSE;
	/**
	 * The conference save fields alone, with no session or schedule paths added; used for loading
	 * and for saving conferences that already have an id.
	 */
	public static final String CONFERENCE_SHRINKED_SELECTCLAUSE;
	public static final String SESSION_SELECTCLAUSE;
	public static final String THIN_SESSION_SELECTCLAUSE;
	public static final String SCHEDULE_SELECTCLAUSE;
	public static final String RULE_SELECTCLAUSE;
	static {
		// Each clause string is taken with toString only after all paths are added to its
		// TypeInfo, so paths added after that call would not reach the string.
		ConferenceTypeInfo conferenceTypeInfo = new ConferenceTypeInfo();
		ConferenceSelectClause.addConferenceSelectedClauseForSave(conferenceTypeInfo);
		ConferenceSessionTypeInfo s = new ConferenceSessionTypeInfo();
		ConferenceSelectClause.addConferenceSessionSelectedClause(s);
		conferenceTypeInfo.addSessions(s);
		conferenceTypeInfo.addSchedules().addConference();
		conferenceTypeInfo.addSchedules().addSessions().addConference();
		conferenceTypeInfo.addSessions().addConference();
		CONFERENCE_SELECTCLAUSE = conferenceTypeInfo.toString();
		CONFERENCE_SHRINKED_SELECTCLAUSE = ConferenceSelectClause.CONFERENCE_SELECTEDCLAUSE_FOR_SAVE;
		SESSION_SELECTCLAUSE = ConferenceSelectClause.SESSION_SELECTEDCLAUSE;
		// Holds the same string as SESSION_SELECTCLAUSE.
		THIN_SESSION_SELECTCLAUSE = ConferenceSelectClause.SESSION_SELECTEDCLAUSE;
		ConferenceScheduleTypeInfo scheduleTypeInfo = new ConferenceScheduleTypeInfo();
		scheduleTypeInfo.addSessions();
		SCHEDULE_SELECTCLAUSE = scheduleTypeInfo.toString();
		LocalizableDSLRuleTypeInfo ruleTypeInfo = new LocalizableDSLRuleTypeInfo();
		ruleTypeInfo.addRuleParts();
		RULE_SELECTCLAUSE = ruleTypeInfo.toString();
	}
	
	/**
	 * Holder idiom: JVM class initialisation creates the single instance on the first getInstance
	 * call, and only once, even with concurrent callers.
	 */
	private static class InstanceHolder {
		private static final ConferenceDataManager instance = new ConferenceDataManager();
	}
	
	/**
	 * The service is looked up from the platform once, when the singleton is created.
	 */
	private final IConferenceService conferenceService = (IConferenceService) JRisPlatform
			.getPlatform().getService(IConferenceService.class);
	Ordering<IConferenceSession> ordering;
	
	{
		// Sorts sessions by getStartDateTime in ascending natural DateTime order.
		ordering = Ordering.natural().onResultOf(
				new Function<IConferenceSession, DateTime>() {
					@Override
					public DateTime apply(IConferenceSession input) {
						return input.getStartDateTime();
					}
				});
	}
	
	private ConferenceDataManager() {
		
	}
	
	public static ConferenceDataManager getInstance() {
		return InstanceHolder.instance;
	}
	
	private boolean forEdit(Conference conference) {
		// A conference counts as existing when ClientObjectToID maps it to an id above 0.
		// Otherwise saveOrUpdate sends it with the full clause, including sessions and schedules.
		return new EditConferenceController.ClientObjectToID().apply(conference) > 0;
	}
	
	public List<Rule> getRules(Conference conference) {
		// Rules are found by conference code; the rule clause includes the rule parts.
		Snapshot snapshot = conferenceService.getConferenceRule(
				conference.getCode(), RULE_SELECTCLAUSE);
		return (List<Rule>) DataAccessService.getRootObjects(snapshot);
	}
	
	public Conference getConference(ObjectReference ref) {
		Snapshot s = conferenceService.getConference(ref,
				CONFERENCE_SHRINKED_SELECTCLAUSE);
		Conference conference = (Conference) DataAccessService.getRootObject(s);
		// The sessions loaded with the conference are replaced by the server's valid sessions,
		// linked to this conference's schedule instances.
		fillSessions(conference);
		return conference;
	}
	
	/**
	 * Same load as getConference(ObjectReference), but sessions stay exactly as the shrinked
	 * clause delivers them, with no fillSessions relinking.
	 */
	public Conference getConferenceWithoutSessionDetails(ObjectReference ref) {
		Snapshot s = conferenceService.getConference(ref,
				CONFERENCE_SHRINKED_SELECTCLAUSE);
		Conference conference = (Conference) DataAccessService.getRootObject(s);
		
		return conference;
	}
	
	public List<ConferenceSession> getConferenceSessionsBySchedule(
			ConferenceSchedule schedule) {
		Snapshot snapshot = conferenceService.getConferenceSessionBySchedule(
				schedule.getObjectReference(), THIN_SESSION_SELECTCLAUSE);
		return (List<ConferenceSession>) DataAccessService
				.getRootObjects(snapshot);
	}
	
	public void deleteConferenceSessions(List<ConferenceSession> sessions) {
		// The sessions are sent with an empty select clause, so no related paths are added to the
		// snapshot.
		Snapshot snapshot = DataAccessService.createMultiSnapShot(
				new SelectClause(""), sessions);
		conferenceService.deleteConferenceSessions(snapshot);
	}
	
	public void deleteConferenceSchedules(List<ConferenceSchedule> schedules) {
		Snapshot snapshot = DataAccessService.createMultiSnapShot(
				new SelectClause(""), schedules);
		conferenceService.deleteConferenceSchedules(snapshot);
	}
	
	public int rescheduleConference(ConferenceSchedule schedule) {
		Snapshot snapshot = DataAccessService.createSnapShot(new SelectClause(
				""), schedule);
		// Returns the service's int result unchanged.
		return conferenceService.rescheduleConference(snapshot);
	}
	
	public ConferenceSession rescheduleConferenceSession(
			ConferenceSession original, ConferenceSession latest) {
		// Both the stored and the edited session are sent with full session fields. The caller
		// gets the session rebuilt from the service's reply.
		Snapshot os = DataAccessService.<ConferenceSession>createSnapShot(
				new SelectClause(SESSION_SELECTCLAUSE), original);
		Snapshot ls = DataAccessService.<ConferenceSession>createSnapShot(
				new SelectClause(SESSION_SELECTCLAUSE), latest);
		Snapshot back = conferenceService.rescheduleSession(os, ls,
				SESSION_SELECTCLAUSE);
		return DataAccessService.<ConferenceSession>getRootObject(back);
	}
	
	public ConferenceSession rescheduleConferenceSession(
			ConferenceSession original) {
		Snapshot os = DataAccessService.<ConferenceSession>createSnapShot(
				new SelectClause(SESSION_SELECTCLAUSE), original);
		Snapshot back = conferenceService.rescheduleSession(os,
				SESSION_SELECTCLAUSE);
		return DataAccessService.<ConferenceSession>getRootObject(back);
	}
	
	public ConferenceSession createConferenceSession(
			ConferenceSession session, Conference conference) {
		Snapshot os = DataAccessService.<ConferenceSession>createSnapShot(
				new SelectClause(SESSION_SELECTCLAUSE), session);
		// The conference is sent with an empty clause, only as the owner of the new session.
		Snapshot cs = DataAccessService.<Conference>createSnapShot(
				new SelectClause(""), conference);
		Snapshot back = conferenceService.createNewSession(cs, os,
				SESSION_SELECTCLAUSE);
		return DataAccessService.<ConferenceSession>getRootObject(back);
	}
	
	public Conference getConference(Long id) {
		Snapshot s = conferenceService.getConference(id,
				CONFERENCE_SHRINKED_SELECTCLAUSE);
		Conference conference = (Conference) DataAccessService.getRootObject(s);
		fillSessions(conference);
		return conference;
	}
	
	public boolean isScheduleHasOpenTasks(Long id) {
		return conferenceService.isScheduleHasOpenTasks(id);
	}
	
	/**
	 * Any loaded session lists are first replaced with empty lists. Each valid session then points
	 * at this conference and is listed in its sessions. A session with a schedule gets the
	 * matching instance from conference.getSchedules(), found by object reference, so both sides
	 * share one schedule object. Sessions without a schedule keep no schedule link.
	 */
	private void fillSessions(Conference conference) {
		conference.setSessions(Collections.<ConferenceSession> emptyList());
		for (ConferenceSchedule schedule : conference.getSchedules()) {
			schedule.setSessions(Collections.<ConferenceSession> emptyList());
		}
		Snapshot s = conferenceService.getValidConferenceSessions(
				conference.getObjectReference(), SESSION_SELECTCLAUSE);
		List<ConferenceSession> sessions = DataAccessService
				.getRootObjects(s);
		for (ConferenceSession session : sessions) {
			session.setConference(conference);
			conference.getSessions().add(session);
			// A session whose schedule is null is still added to the conference but skips the
			// schedule matching below.
			if (session.getSchedule() == null) {
				continue;
			}
			// The loop does not break, so if several schedules had equal references the last one
			// would win. A session whose reference matches no schedule keeps the schedule object
			// it was loaded with.
			for (ConferenceSchedule schedule : conference.getSchedules()) {
				if (schedule.getObjectReference().equals(
						session.getSchedule().getObjectReference())) {
					session.setSchedule(schedule);
				}
			}
		}
	}
	
	public Conference duplicateConference(ObjectReference ref) {
		Snapshot s = conferenceService.getConference(ref,
				CONFERENCE_SHRINKED_SELECTCLAUSE);
		Conference conference = (Conference) DataAccessService.getRootObject(s);
		// The loaded conference's session lists are emptied; only schedule settings and conference
		// fields are copied below.
		conference.setSessions(Collections.<ConferenceSession> emptyList());
		for (ConferenceSchedule schedule : conference.getSchedules()) {
			schedule.setSessions(Collections.<ConferenceSession> emptyList());
		}
		Conference duplicated = new Conference();
		// Both labels get the Messages.ConferenceDataManager_0 prefix in front of the original
		// label text.
		duplicated.setLabel(Messages.ConferenceDataManager_0 + conference.getLabel());
		// The copy's code is left null so it does not carry the original's code; rules are still
		// read by the original's code at the end.
		duplicated.setCode(null);
		duplicated.setLocalisedLabel(Messages.ConferenceDataManager_0 + conference
				.getLocalisedLabel().getName());
		for (ConferenceSchedule schedule : conference.getSchedules()) {
			duplicated.getSchedules().add(duplicatedSchedule(duplicated, schedule));
		}
		duplicated.setMaxTaskNum(conference.getMaxTaskNum());
		duplicated.setAnonymize(conference.isAnonymize());
		duplicated.setVisibility(conference.getVisibility());
		duplicated.setPresenter(conference.getPresenter());
		duplicated.setPresenterGroup(conference.getPresenterGroup());
		duplicated.setAdministrators(conference.getAdministrators());
		duplicated.setAdminGroups(conference.getAdminGroups());
		duplicated.setParticipants(conference.getParticipants());
		duplicated.setPartiGroups(conference.getPartiGroups());
		duplicated.setDepartmetns(conference.getDepartments());
		duplicated.setFacilities(conference.getFacilities());
		// Sessions are generated locally for each copied schedule. The generator points each
		// session at the copy's conference and schedule, and nothing is sent to the server here.
		for (ConferenceSchedule schedule : duplicated.getSchedules()) {
			generateConferenceSessions(schedule);
		}
		duplicated.setRules(duplicateRules(conference.getCode()));
		return duplicated;
	}
	
	public List<Rule> duplicateRules(String code) {
		// Returns an empty list when the conference has no rules. Each copy is a fresh Rule and
		// RulePart, so no object references from the originals are carried over.
		List<Rule> rules = Lists.newArrayList();
		Snapshot snapshot = conferenceService.getConferenceRule(code,
				RULE_SELECTCLAUSE);
		List<Rule> originalRules = DataAccessService.getRootObjects(snapshot);
		for (Rule rule : originalRules) {
			Rule r = new Rule();
			// Copies are always active, whatever the original rule's state was.
			r.setActive(true);
			r.setPackageName(rule.getPackageName());
			List<RulePart> rps = Lists.newArrayList();
			for (RulePart rulePart : rule.getParts()) {
				RulePart rp = new RulePart();
				rp.setDSLPartId(rulePart.getDSLPartId());
				rp.parameters().set(rulePart.parameters().get());
				rps.add(rp);
			}
			r.setParts(rps);
			rules.add(r);
		}
		return rules;
	}
	
	private ConferenceSchedule duplicatedSchedule(Conference conference,
			ConferenceSchedule schedule) {
		// Copies only the timing and description settings and points the copy at the given
		// conference; the source schedule's sessions are not copied.
		ConferenceSchedule duplicated = new ConferenceSchedule();
		duplicated.setConference(conference);
		duplicated.setFromDate(schedule.getFromDate());
		duplicated.setTillDate(schedule.getTillDate());
		duplicated.setDurationMins(schedule.getDurationMins());
		duplicated.setContinuing(schedule.getContinuing());
		duplicated.setDescription(schedule.getDescription());
		duplicated.setUsingTillDate(schedule.isUsingTillDate());
		duplicated.setRepeatPeriod(schedule.getRepeatPeriod());
		duplicated.setSpecifiedDays(schedule.getSpecifiedDaysList());
		return duplicated;
	}
	
	public ConferenceSchedule createConferenceSchedule(Conference conference,
			ConferenceSchedule schedule) {
		// The conference goes with an empty clause as owner context, the schedule with its
		// sessions, and "" is passed as the result clause.
		Snapshot cs = DataAccessService.<Conference>createSnapShot(
				new SelectClause(""), conference);
		Snapshot ss = DataAccessService.<ConferenceSchedule>createSnapShot(
				new SelectClause(SCHEDULE_SELECTCLAUSE), schedule);
		Snapshot result = conferenceService.createNewSchedule(ss, cs, "");
		return (ConferenceSchedule) DataAccessService.getRootObject(result);
	}
	
	/**
	 * Order matters: sessions are detached from schedules and excluded sessions are marked
	 * deleted before any snapshot is taken; the rules are cleared once they are sent.
	 */
	public Conference saveOrUpdate(Conference conference,
			ConferenceSetupModel model) {
		// After these two calls every schedule's session list is empty and each excluded session
		// is marked deleted. Both run before the restriction check, so the conference is changed
		// even when the check throws.
		cleanConference(conference);
		fillExcludeList(conference, model.getExcludedSessions());
		// Saving requires a query instance whose disjunction has exactly one conjunction holding
		// exactly one restriction. Any other shape throws below, and nothing is sent to the
		// service.
		if (conference.getQueryInstance() != null &&
			conference.getQueryInstance().getRestrictionDisjunction().getRestrictionConjunctions().size() == 1 &&
				conference.getQueryInstance().getRestrictionDisjunction().getRestrictionConjunctions().get(0).getRestrictions().size() == 1) {
			
			conference.setJoinSessionInfo(model.getJoinSessionInfo());
			Snapshot snapshotToSave = null;
			// Existing conferences are sent with their own fields only; new ones also carry their
			// sessions and schedules.
			if (forEdit(conference)) {
				snapshotToSave = DataAccessService.createSnapShot(new SelectClause(
						CONFERENCE_SHRINKED_SELECTCLAUSE), conference);
			} else {
				snapshotToSave = DataAccessService.createSnapShot(new SelectClause(
						CONFERENCE_SELECTCLAUSE), conference);
			}
			
			Snapshot ruleSnapshot = DataAccessService.createMultiSnapShot(
					new SelectClause(RULE_SELECTCLAUSE), conference.getRules());
			Snapshot excludedSessionSnapshot = DataAccessService.createMultiSnapShot(
					new SelectClause(SESSION_SELECTCLAUSE),
					model.getExcludedSessions());
			// Deleted rules are sent only as object references, while kept rules go as full
			// snapshots with their parts.
			List<ObjectReference> objs = getRuleReferences(model
					.getDeletedRules());
			Snapshot saved = conferenceService.saveOrUpdate(
					CONFERENCE_SELECTCLAUSE, snapshotToSave,
					excludedSessionSnapshot, ruleSnapshot, objs,
					model.getOriginalUserId(), model.getOriginalGroupId());
			// Rules and both caches are cleared only after the service call returns. If it throws,
			// the rule lists and caches stay as they were.
			clearRules(conference, model);
			SaveListActionConferenceCache.clearCache();
			// The caller must use this returned object; the argument has had its schedule sessions
			// detached.
			Conference newConference = (Conference) DataAccessService
					.getRootObject(saved);
			ListAreaCache.refreshConferenceList();
			return newConference;
		}
		else {
			throw new RuntimeException("It should not be possible to save a conference without the required restriction.");
		}
	}
	
	private void clearRules(Conference conference, ConferenceSetupModel model) {
		// All three lists are cleared in place, so other holders of these list objects see them
		// emptied too.
		conference.getRules().clear();
		model.getRules().clear();
		model.getDeletedRules().clear();
	}
	
	private List<ObjectReference> getRuleReferences(List<Rule> rules) {
		List<ObjectReference> objs = Lists.newArrayList();
		for (Rule rule : rules) {
			objs.add(rule.getObjectReference());
		}
		return objs;
	}
	
	private void cleanConference(Conference conference) {
		// The first pass removes sessions that have no conference. The second detaches every
		// remaining session, nulls its conference link and removes it. Example: a schedule with
		// sessions A (conference set) and B (conference null) loses B in the first pass and A in
		// the second, and A ends with a null conference. The schedules' session lists must support
		// Iterator.remove.
		for (ConferenceSchedule schedule : conference.getSchedules()) {
			Iterator<ConferenceSession> it = schedule.getSessions().iterator();
			while (it.hasNext()) {
				ConferenceSession s = it.next();
				if (s.getConference() == null) {
					it.remove();
				}
			}
		}
		for (ConferenceSchedule schedule : conference.getSchedules()) {
			Iterator<ConferenceSession> it = schedule.getSessions().iterator();
			while (it.hasNext()) {
				ConferenceSession s = it.next();
				s.setConference(null);
				it.remove();
			}
		}
	}
	
	private void fillExcludeList(Conference conference,
			List<ConferenceSession> excludedSessions) {
		// Each excluded session is marked deleted, relinked to this conference, and given back the
		// schedule held in getRefConferenceSchedule, so the service can match it.
		for (ConferenceSession session : excludedSessions) {
			session.setDeleted(true);
			session.setConference(conference);
			session.setSchedule(session.getRefConferenceSchedule());
		}
	}
	
	public void deleteConferences(List<Conference> deletedConferences) {
		// One service call per conference. An exception stops the loop after the earlier calls
		// have already been made.
		for (Conference conf : deletedConferences) {
			conferenceService.deleteConference(conf.getObjectReference());
		}
	}
	
	public int updateSequenceForTasks(List<TaskConferenceSessionLink> links,
			Long sessionId, int clientVersion) {
		// The links are sent with the full TaskConferenceSessionLink clause together with the
		// session id and the client's version; the service's int result is returned as is.
		TaskConferenceSessionLinkTypeInfo typeInfo = new TaskConferenceSessionLinkTypeInfo();
		Snapshot snapshot = DataAccessService.createMultiSnapShot(
				new SelectClause(typeInfo.toString()), links);
		return conferenceService.updateSequenceForTask(snapshot, sessionId,
				clientVersion);
	}
	
	public List<ConferenceSession> generateConferenceSessions(
			ConferenceSchedule schedule) {
		ConferenceScheduleCalculator calculator = null;
		ConferenceScheduleWrapper scheduleWrapper = new ConferenceScheduleWrapper(
				schedule);
		// The end bound comes from the till date when isUsingTillDate is true, and otherwise from
		// getContinuing.
		if (schedule.isUsingTillDate()) {
			calculator = ConferenceScheduleCalculator.create(scheduleWrapper)
					.till(scheduleWrapper.getTillDate());
		} else {
			calculator = ConferenceScheduleCalculator.create(scheduleWrapper)
					.till(schedule.getContinuing());
		}
		calculator.setConferenceSessionGenerator(new ConferenceSessionGenerator(
				schedule));
		// Lists.transform is a lazy view that would recast on every access. Copying it into a new
		// ArrayList gives the caller a mutable list independent of the calculator's result.
		List<ConferenceSession> sessions = Lists.transform(calculator.calculate(), new
				Function<IConferenceSession, ConferenceSession>() {
					
					@Override
					public ConferenceSession apply(IConferenceSession input) {
						return (ConferenceSession) input;
					}
				});
		return Lists.newArrayList(sessions);
	}
	
	public void moveTasks(List<TaskInstance> tasks,
			ConferenceSession session, ConferenceSession originalSession) {
		// Delegates using the original session's object reference.
		moveTasks(tasks, session, originalSession.getObjectReference());
	}
	public void moveTasksOnAdd(List<TaskInstance> tasks,
			ConferenceSession session, ObjectReference originalSession) {
		Integer remainCnt = conferenceService.getRemainingTaskCntCanAssignToSession(session.getPrimaryKey());
		
		// A null remaining count means no limit is applied and the move proceeds. Example with
		// remainCnt 3: moving 2 tasks moves them without locking; moving 3 moves them and then
		// calls lockOrUnlockSession(pk, true, false); moving 4 moves nothing and shows a dialog
		// with 3.
		if (Objects.isNull(remainCnt) || remainCnt >= tasks.size()){
			List<ObjectReference> objs = Lists.newArrayListWithCapacity(tasks
					.size());
			for (TaskInstance task : tasks) {
				objs.add(task.getObjectReference());
			}
			conferenceService.moveTasksOnAdd(objs, session.getObjectReference(),
					originalSession);
			// Objects.equals boxes tasks.size(), so a null count never matches and no lock call is
			// made.
			if(Objects.equals(remainCnt, tasks.size()))
				conferenceService.lockOrUnlockSession(session.getPrimaryKey(), true, false);
		}
		else {
			// Nothing is moved; the user is only told the remaining count.
			HapOptionPaneWrapper.onAssignTaskNumExceedRemainCntForSession(remainCnt);
		}
	}
	
	public void moveTasks(List<TaskInstance> tasks,
			ConferenceSession session, ObjectReference originalSession) {
		Integer remainCnt = conferenceService.getRemainingTaskCntCanAssignToSession(session.getPrimaryKey());
		
		if (Objects.isNull(remainCnt) || remainCnt >= tasks.size()){
			List<ObjectReference> objs = Lists.newArrayListWithCapacity(tasks
					.size());
			for (TaskInstance task : tasks) {
				objs.add(task.getObjectReference());
			}
			conferenceService.moveTasks(objs, session.getObjectReference(),
					originalSession);
			// The nonNull check must come first: == unboxes remainCnt and would throw
			// NullPointerException on null.
			if(Objects.nonNull(remainCnt) && remainCnt == tasks.size())
				conferenceService.lockOrUnlockSession(session.getPrimaryKey(), true, false);
		}
		else {
			HapOptionPaneWrapper.onAssignTaskNumExceedRemainCntForSession(remainCnt);
		}
	}
	
	public void removeTasks(List<TaskInstance> tasks, String reason, Long sessionId) {
		// Only the tasks' object references are sent, together with the reason and the session id.
		List<ObjectReference> objs = Lists.newArrayListWithCapacity(tasks
				.size());
		for (TaskInstance task : tasks) {
			objs.add(task.getObjectReference());
		}
		conferenceService.removeTasks(objs, reason, sessionId);
	}
	
	public List<ConferenceSession> getNextTenConferenceSessions(
			Conference conference, ConferenceSession session) {
		// The count is fixed at 10, so at most ten sessions are returned.
		Snapshot snapshot = conferenceService
				.getNextConferenceSessonsForRemove(conference
						.getObjectReference(), session.getObjectReference(),
						SESSION_SELECTCLAUSE, 10);
		return (List<ConferenceSession>) DataAccessService
				.getRootObjects(snapshot);
	}
	
	/**
	 * The calculator calls this once per computed slot. Each session gets the slot's start and end
	 * as Timestamps, plus the schedule and the schedule's conference, so the session keeps both
	 * links.
	 */
	private static class ConferenceSessionGenerator implements
			ConferenceScheduleCalculator.IConferenceSessionGenerator {
		private final ConferenceSchedule schedule;
		
		private ConferenceSessionGenerator(ConferenceSchedule cs) {
			this.schedule = cs;
		}
		
		@Override
		public IConferenceSession create(DateTime startDate, DateTime endDate) {
			ConferenceSession conferenceSession = new ConferenceSession();
			conferenceSession.setStartDate(new Timestamp(startDate.toDate()));
			conferenceSession.setEndDate(new Timestamp(endDate.toDate()));
			conferenceSession.setConference(schedule.getConference());
			conferenceSession.setSchedule(schedule);
			return conferenceSession;
		}
	}
	
	/**
	 * Carries only a start instant, which is the only value the ordering field reads.
	 */
	static class FakeConferenceSession implements IConferenceSession {
		private final DateTime start;
		
		public FakeConferenceSession(DateTime start) {
			this.start = start;
		}
		
		@Override
		public DateTime getStartDateTime() {
			return this.start;
		}
		
	}
	
	/**
	 * Exposes a ConferenceSchedule to the calculator, turning Timestamp fields into Joda DateTime
	 * values through getJDKTime; the other getters pass values straight through.
	 */
	private static class ConferenceScheduleWrapper implements IConferenceSchedule {
		private final ConferenceSchedule schedule;
		
		private ConferenceScheduleWrapper(ConferenceSchedule cs) {
			this.schedule = cs;
		}
		
		@Override
		public DateTime getFromDate() {
			// A null from date throws NullPointerException here.
			Timestamp fromDateTimeStamp = schedule.getFromDate();
			return new DateTime(fromDateTimeStamp.getJDKTime());
		}
		
		@Override
		public Integer getDurationMins() {
			return schedule.getDurationMins();
		}
		
		@Override
		public BaseSingleFieldPeriod getRepeatPeriod() {
			return schedule.getRepeatPeriod();
		}
		
		@Override
		public List<Integer> getSpecifiedDays() {
			return schedule.getSpecifiedDaysList();
		}
		
		@Override
		public DateTime getTillDate() {
			// A null till date throws NullPointerException here; generateConferenceSessions reads
			// it only when isUsingTillDate is true.
			Timestamp tillDateTimeStamp = schedule.getTillDate();
			return new DateTime(tillDateTimeStamp.getJDKTime());
		}
		
	}
}
