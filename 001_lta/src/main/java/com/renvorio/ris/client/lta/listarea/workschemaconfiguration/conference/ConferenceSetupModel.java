/*
 * Bindable state behind conference setup. Name, status, presenter, visibility and similar
 * properties fire property changes. People, departments, facilities, schedules, rules and sessions
 * sit in lists that the getters return by reference, so callers edit them directly. Sessions are
 * split into a visible list capped at 300 entries and an overflow list. addSessions,
 * removeSessions and removeRelatedSessions all end with adjust, which merges both lists, sorts
 * them and moves everything past the cap back into overflow. The session table reads only the
 * visible list, while getConferenceSessions returns both. clear empties the collections so the
 * model can be refilled.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference;

import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.ris.client.domainmodel.organizationalunit.Department;
import com.renvorio.ris.client.domainmodel.organizationalunit.Facility;
import com.renvorio.ris.client.domainmodel.rule.Rule;
import com.renvorio.ris.client.lta.listarea.model.Conference;
import com.renvorio.ris.client.lta.listarea.model.ConferenceSchedule;
import com.renvorio.ris.client.lta.listarea.model.ConferenceSession;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.controller.EditConferenceController;
import com.renvorio.ris.common.conference.IConferenceSession;
import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.jdesktop.beans.AbstractBean;

public class ConferenceSetupModel extends AbstractBean {
	/**
	 * Cap on the visible session list: with 350 sessions, adjust keeps the first 300 in sessions
	 * and puts the last 50 in leftSessions.
	 */
	private static final int MAXIUM_RESULT = 300;
	private final List<DynamicClientModelObject> administrators = new ArrayList<>();
	private final List<DynamicClientModelObject> participants = new ArrayList<>();
	private final List<Department> departments = new ArrayList<>();
	private final List<Facility> facilities = new ArrayList<>();
	private final List<ConferenceSchedule> schedules = new ArrayList<>();
	private final List<ConferenceSession> sessions = Lists.newArrayList();
	/**
	 * Overflow sessions past the cap, kept so they move up into the visible list when shown ones
	 * are removed.
	 */
	private final List<ConferenceSession> leftSessions = Lists.newArrayList();
	private final Set<ConferenceSchedule> resetedSchedules = Sets.newHashSet();
	private final List<ConferenceSession> excludedSessions = new ArrayList<>();
	private final List<Rule> deletedRules = Lists.newArrayList();
	protected EditConferenceController.ConferenceModel currentModel = EditConferenceController.ConferenceModel.NEW;
	/**
	 * Sorts sessions by the natural order of the key that EditConferenceController.SessionOrder
	 * returns for each one.
	 */
	Ordering<IConferenceSession> ordering = Ordering.natural().onResultOf(new EditConferenceController.SessionOrder());
	private boolean isNew;
	private String activityOverviewName;
	private String name;
	private boolean active;

	private boolean included = true;
	private boolean anonymize = false;
	private Visibility visibility;
	private String includedText = "";
	private String maxTaskNum;
	private String joinSessionInfo;
	private List<Rule> rules = Lists.newArrayList();
	private DynamicClientModelObject presenter;
	private Conference conference;
	private Long originalUserId = 0L;
	private Long originalGroupId = 0L;

	public String getActivityOverviewName() {
		return activityOverviewName;
	}

	public void setActivityOverviewName(String activityOverviewName) {
		this.activityOverviewName = activityOverviewName;
	}

	/**
	 * conference name
	 * 
	 * @return name
	 */
	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		String oldName = this.name;
		this.name = name;
		// AbstractBean fires no event when the old and new values are equal and non-null, so
		// setting the same name again stays silent.
		firePropertyChange("name", oldName, name);
	}

	/**
	 * conference status
	 * 
	 * @return active or not
	 */
	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		Boolean oldValue = this.active;
		this.active = active;
		firePropertyChange("active", oldValue, active);
	}

	public boolean isNew() {
		return isNew;
	}

	public void setNew(boolean isNew) {
		// Unlike the bound setters, this stores the flag without firing a property change. The
		// same holds for included, includedText, rules, conference, currentModel and the original
		// ids.
		this.isNew = isNew;
	}

	/**
	 * presenter
	 * 
	 * @return presenter
	 */
	public DynamicClientModelObject getPresenter() {
		return presenter;
	}

	public void setPresenter(DynamicClientModelObject presenter) {
		DynamicClientModelObject oldPresenter = this.presenter;
		this.presenter = presenter;
		firePropertyChange("presenter", oldPresenter, presenter);
	}

	/**
	 * maximum task number per session
	 * 
	 * @return num
	 */
	public String getMaxTaskNum() {
		return maxTaskNum;
	}

	public void setMaxTaskNum(String maxTaskNum) {
		String oldMaxTaskNum = this.maxTaskNum;
		this.maxTaskNum = maxTaskNum;
		firePropertyChange("maxTaskNum", oldMaxTaskNum, maxTaskNum);
	}

	/**
	 * join session information
	 * 
	 * @return joinSessionInfo
	 */
	public String getJoinSessionInfo() {
		return joinSessionInfo;
	}

	public void setJoinSessionInfo(String joinSessionInfo) {
		String oldJoinSessionInfo = this.joinSessionInfo;
		this.joinSessionInfo = joinSessionInfo;
		firePropertyChange("joinSessionInfo", oldJoinSessionInfo, joinSessionInfo);
	}

	/**
	 * administrators of conference
	 * 
	 * @return administrators
	 */
	public List<DynamicClientModelObject> getAdministrators() {
		return administrators;
	}

	/**
	 * participants of conference
	 * 
	 * @return participants
	 */
	public List<DynamicClientModelObject> getParticipants() {
		return participants;
	}

	/**
	 * refDepartments
	 * 
	 * @return departments
	 */
	public List<Department> getDepartments() {
		return departments;
	}

	/**
	 * refFacilities
	 * 
	 * @return facilities
	 */
	public List<Facility> getFacilities() {
		return facilities;
	}

	/**
	 * list conferenceSchedule
	 * 
	 * @return schedules
	 */
	public List<ConferenceSchedule> getSchedules() {
		return this.schedules;
	}

	/**
	 * link conference session
	 * 
	 * @return results
	 */
	public List<ConferenceSession> getConferenceSessions() {
		// Builds a new list with the visible sessions first and then the overflow, so every
		// session is included and edits to the result leave the model untouched.
		List<ConferenceSession> results = Lists.newArrayList();
		results.addAll(sessions);
		results.addAll(leftSessions);
		return results;
	}

	public int getSessionSize() {
		return sessions.size();
	}

	/**
	 * Only the visible list is searched. The new session is appended without sort or adjust, so it
	 * stays at the end until one of them runs.
	 */
	public void replace(final ConferenceSession oldSession, final ConferenceSession newSession) {
		sessions.remove(oldSession);
		// The old session's conference link moves to the new one, and the old session is detached
		// from both conference and schedule.
		newSession.setConference(oldSession.getConference());
		oldSession.setConference(null);
		oldSession.setSchedule(null);
		sessions.add(newSession);
	}

	public void clear() {
		this.sessions.clear();
		this.schedules.clear();
		this.departments.clear();
		this.participants.clear();
		this.administrators.clear();
		this.facilities.clear();
		this.leftSessions.clear();
		this.rules.clear();
		this.deletedRules.clear();
		this.resetedSchedules.clear();
		this.excludedSessions.clear();
		this.originalUserId = 0L;
	}

	public void sort() {
		Collections.sort(sessions, ordering);
	}

	public ConferenceSession getSessionAt(final int index) {
		return sessions.get(index);
	}

	public void addSessions(final List<ConferenceSession> toBeAdded) {
		// An empty list returns early and skips the re-sort.
		if (toBeAdded.size() == 0) {
			return;
		}
		// Added sessions may push the count past the cap; adjust then moves the surplus into
		// overflow.
		sessions.addAll(toBeAdded);
		adjust();
	}

	/**
	 * When delete sessions, set it's inside schedule to null.
	 * 
	 */
	public void removeSessions(final List<ConferenceSession> toBeDeleted) {
		// Schedules are cleared before removal so deleted sessions no longer point at one.
		for (ConferenceSession session : toBeDeleted) {
			session.setSchedule(null);
		}
		sessions.removeAll(toBeDeleted);
		// Removing from both lists covers sessions hidden in overflow. adjust then refills the
		// visible list from overflow up to the cap.
		leftSessions.removeAll(toBeDeleted);
		adjust();
	}

	public void adjust() {
		// Merging overflow back first applies the cap to the full sorted set, not just the visible
		// part.
		sessions.addAll(leftSessions);
		leftSessions.clear();
		sort();
		// At or under the cap, every session stays visible and overflow stays empty.
		if (sessions.size() <= MAXIUM_RESULT) {
			return;
		}
		final int right = Math.min(sessions.size(), MAXIUM_RESULT);
		// With 310 sessions, subList(300, 310) copies the last 10 into overflow, then removeAll
		// drops those from the visible list.
		leftSessions.addAll(sessions.subList(right, sessions.size()));
		sessions.removeAll(leftSessions);
	}

	/**
	 * remove sessions that related to this schedule
	 * 
	 */
	public void removeRelatedSessions(final ConferenceSchedule schedule) {
		// A null schedule does nothing. Otherwise, sessions whose schedule equals it are removed
		// from both lists through the iterator, which avoids a ConcurrentModificationException.
		if (schedule == null) {
			return;
		}
		Iterator<ConferenceSession> it = sessions.iterator();
		while (it.hasNext()) {
			ConferenceSession session = it.next();
			if (schedule.equals(session.getSchedule())) {
				it.remove();
			}
		}
		it = leftSessions.iterator();
		while (it.hasNext()) {
			ConferenceSession session = it.next();
			if (schedule.equals(session.getSchedule())) {
				it.remove();
			}
		}
		// Rebalances after removal so overflow sessions move up into freed visible places.
		adjust();
	}

	public List<ConferenceSession> getExcludedSessions() {
		return excludedSessions;
	}

	/**
	 * remove excluded sessions that be removed from schedule
	 * 
	 */
	public void removeExcludedSessionsBySchedule(final ConferenceSchedule schedule) {
		if (schedule == null) {
			return;
		}
		Iterator<ConferenceSession> it = excludedSessions.iterator();
		while (it.hasNext()) {
			ConferenceSession session = it.next();
			// Matching here uses getRefConferenceSchedule, not getSchedule as in
			// removeRelatedSessions.
			if (schedule.equals(session.getRefConferenceSchedule())) {
				it.remove();
			}
		}
	}

	/**
	 * The set itself is returned, so any change a caller makes goes straight into the model.
	 */
	public Set<ConferenceSchedule> getResetdSchedules() {
		return resetedSchedules;
	}

	public boolean isIncluded() {
		return included;
	}

	public void setIncluded(boolean included) {
		this.included = included;
	}

	public String getIncludedText() {
		return includedText;
	}

	public void setIncludedText(String includedText) {
		this.includedText = includedText;
	}

	public List<Rule> getRules() {
		return rules;
	}

	public void setRules(List<Rule> rules) {
		this.rules = rules;
	}

	public List<Rule> getDeletedRules() {
		return deletedRules;
	}

	public Conference getConference() {
		return conference;
	}

	public void setConference(Conference conference) {
		this.conference = conference;
	}

	public EditConferenceController.ConferenceModel getCurrentModel() {
		return currentModel;
	}

	public void setCurrentModel(EditConferenceController.ConferenceModel currentModel) {
		this.currentModel = currentModel;
	}

	public Long getOriginalUserId() {
		return originalUserId;
	}

	public void setOriginalUserId(Long originalUserId) {
		this.originalUserId = originalUserId;
	}

	public boolean isAnonymize() {
		return anonymize;
	}

	public void setAnonymize(boolean anonymize) {
		Boolean oldValue = this.anonymize;
		this.anonymize = anonymize;
		firePropertyChange("anonymize", oldValue, anonymize);
	}

	public Visibility getVisibility() {
		return visibility;
	}

	public void setVisibility(Visibility visibility) {
		Visibility old = this.visibility;
		this.visibility = visibility;
		firePropertyChange("visibility", old, visibility);
	}

	public Long getOriginalGroupId() {
		return originalGroupId;
	}

	public void setOriginalGroupId(Long originalGroupId) {
		this.originalGroupId = originalGroupId;
	}

	public enum Visibility {
		/**
		 * Each constant pairs a stored int code with a message text. toString returns that text,
		 * so printing a constant shows the message, not the constant name.
		 */
		Public(0, com.renvorio.ris.client.lta.listarea.activitiesoverview.setup.view.Messages.ConferenceSetupModel_Visibility_Public), Internal(1,
				com.renvorio.ris.client.lta.listarea.activitiesoverview.setup.view.Messages.ConferenceSetupModel_Visibility_Internal), Private(2,
				com.renvorio.ris.client.lta.listarea.activitiesoverview.setup.view.Messages.ConferenceSetupModel_Visibility_Private);

		private final int value;
		private final String text;

		private Visibility(int value, String text) {
			this.value = value;
			this.text = text;
		}

		/**
		 * get enum object by int value
		 * 
		 * @param number
		 */
		public static Visibility get(Integer number) {
			// Linear scan over the codes. number must not be null because it is unboxed, and an
			// unmatched code such as 5 returns null.
			for (Visibility e : values()) {
				if (e.value == number.intValue()) {
					return e;
				}
			}
			return null;
		}

		public int getValue() {
			return value;
		}

		@Override
		public String toString() {
			return text;
		}
	}
}
