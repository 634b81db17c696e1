package com.renvorio.ris.client.lta.listarea.model;

import com.renvorio.hap.base.types.Timestamp;
import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.hap.sdo.Type;
import com.renvorio.hap.sdo.model.LongIdentity;
import com.renvorio.ris.client.domainmodel.core.AssignmentGroup;
import com.renvorio.ris.client.domainmodel.person.Professional;
import com.renvorio.ris.client.domainmodel.security.User;
import com.renvorio.ris.client.domainmodel.security.UserDomain;
import com.renvorio.ris.client.platform.activityoverview.SharedConferenceSession;
import com.renvorio.ris.common.conference.IConferenceSession;
import com.renvorio.ris.common.typeinfo.ris.ConferenceSessionTypeInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.joda.time.DateTime;

/**
 * Session of a Conference. Its presenter, administrator and participant lists fall back to the
 * conference's when left empty. Sessions order by start date.
 */
public class ConferenceSession extends DynamicClientModelObject implements Cloneable, Comparable<ConferenceSession>, IConferenceSession {

	private Conference refConference;
	private ConferenceSchedule refConferenceSchedule;
	
	public ConferenceSession() {
		this(ConferenceSessionTypeInfo.MetaData.TYPE);
	}
	
	public ConferenceSession(Type type) {
		super(type);
	}

	@Override
	public DateTime getStartDateTime() {
		// The start date must be set, or getJDKTime throws NullPointerException.
		return new DateTime(getStartDate().getJDKTime());
	}

	/**
	 * The end date must be set, or this throws NullPointerException. hasEnded depends on it.
	 */
	public DateTime getEndDateTime() {
		return new DateTime(getEndDate().getJDKTime());
	}
	
	public int getOptimisticLock() {
		return getInt(ConferenceSessionTypeInfo.MetaData.OPTIMISTICLOCK);
	}
	
	public void setOptimisticLock(final int optimisticLock) {
		set(ConferenceSessionTypeInfo.MetaData.OPTIMISTICLOCK, optimisticLock);
	}
	
	public Conference getConference() {
		return (Conference) get(ConferenceSessionTypeInfo.MetaData.CONFERENCE);
	}
	
	public void setConference(final Conference conference) {
		set(ConferenceSessionTypeInfo.MetaData.CONFERENCE, conference);
	}
	
	public ConferenceSchedule getSchedule() {
		return (ConferenceSchedule) get(ConferenceSessionTypeInfo.MetaData.SCHEDULE);
	}
	
	public void setSchedule(final ConferenceSchedule cs) {
		set(ConferenceSessionTypeInfo.MetaData.SCHEDULE, cs);
	}

	public Timestamp getStartDate() {
		return (Timestamp) get(ConferenceSessionTypeInfo.MetaData.STARTDATE);
	}
	
	public void setStartDate(final Timestamp startDate) {
		set(ConferenceSessionTypeInfo.MetaData.STARTDATE, startDate);
	}
	
	public Timestamp getEndDate() {
		return (Timestamp) get(ConferenceSessionTypeInfo.MetaData.ENDDATE);
	}
	
	public void setEndDate(final Timestamp endDate) {
		set(ConferenceSessionTypeInfo.MetaData.ENDDATE, endDate);
	}
	
	public boolean isLocked() {
		return getBoolean(ConferenceSessionTypeInfo.MetaData.LOCKED);
	}
	
	public void setLocked(final boolean locked) {
		setBoolean(ConferenceSessionTypeInfo.MetaData.LOCKED, locked);
	}

	public Boolean isDeleted() {
		return getBoolean(ConferenceSessionTypeInfo.MetaData.DELETED);
	}

	public void setDeleted(final boolean deleted) {
		setBoolean(ConferenceSessionTypeInfo.MetaData.DELETED, deleted);
	}
	
	public User getPresenter() {
		return (User) get(ConferenceSessionTypeInfo.MetaData.PRESENTER);
	}
	
	public void setPresenter(final User user) {
		set(ConferenceSessionTypeInfo.MetaData.PRESENTER, user);
	}
	
	public AssignmentGroup getPresenterGroup() {
		return (AssignmentGroup) get(ConferenceSessionTypeInfo.MetaData.PRESENTERGROUP);
	}
	
	public void setPresenterGroup(final AssignmentGroup group) {
		set(ConferenceSessionTypeInfo.MetaData.PRESENTERGROUP, group);
	}
	
	public List<User> getAdministrators() {
		return getList(ConferenceSessionTypeInfo.MetaData.ADMINISTRATORS);
	}
	
	public void setAdministrators(final List<User> users) {
		setList(ConferenceSessionTypeInfo.MetaData.ADMINISTRATORS, users);
	}
	
	public List<AssignmentGroup> getAdminGroups() {
		return getList(ConferenceSessionTypeInfo.MetaData.ADMINGROUPS);
	}
	
	public void setAdminGroups(final List<AssignmentGroup> groups) {
		setList(ConferenceSessionTypeInfo.MetaData.ADMINGROUPS, groups);
	}
	
	public List<Professional> getParticipants() {
		return getList(ConferenceSessionTypeInfo.MetaData.PARTICIPANTS);
	}
	
	public void setParticipants(final List<Professional> professional) {
		setList(ConferenceSessionTypeInfo.MetaData.PARTICIPANTS, professional);
	}
	
	public List<AssignmentGroup> getPartiGroups() {
		return getList(ConferenceSessionTypeInfo.MetaData.PARTIGROUPS);
	}
	
	public void setPartiGroups(final List<AssignmentGroup> groups) {
		setList(ConferenceSessionTypeInfo.MetaData.PARTIGROUPS, groups);
	}

	/**
	 * @return The join URL built from the join session id
	 */
	public String getJoinSessionUrl() {
		return SharedConferenceSession.buildJoinSessionURL(getJoinSessionId());
	}
	
	/**
	 * @return The Meeting Id associated to this conferenceSession
	 */
	public String getJoinSessionId() {
		return getString(ConferenceSessionTypeInfo.MetaData.JOINSESSIONID);
	}
	
	public void setJoinSessionId(final String joinSessionId) {
		setString(ConferenceSessionTypeInfo.MetaData.JOINSESSIONID, joinSessionId);
	}

	public String getJoinSessionInfo() {
		return getString(ConferenceSessionTypeInfo.MetaData.JOINSESSIONINFO);
	}
	
	public void setJoinSessionInfo(final String info) {
		setString(ConferenceSessionTypeInfo.MetaData.JOINSESSIONINFO, info);
	}

	/**
	 * @param overload whether to fall back to the conference's join session info
	 * @return the join session info of this session, or of its conference when empty and overload is set
	 */
	public String getJoinSessionInfo(final boolean overload) {
		String joinSessionInfo = getJoinSessionInfo();
		// The fallback applies only when overload is true and this session's own info is null or
		// empty. In that case getConference() must not be null.
		if (StringUtils.isEmpty(joinSessionInfo) && overload) {
			joinSessionInfo = getConference().getJoinSessionInfo();
		}
		return joinSessionInfo;
	}
	
	/**
	 * Compare this conference session with another one based on the start
	 * date/time.
	 * 
	 * @param cs
	 * @return the value 0 if the other conference session is equal to this
	 *         object; a value less than 0 if this object is before the other
	 *         conference session or the other one is null; and a value greater than 0 if this object is
	 *         after the other conference session.
	 */
	@Override
	public int compareTo(final ConferenceSession cs) {
		if (cs == null) {
			return -1;
		}
		// Both start dates must be non-null.
		return this.getStartDate().compareTo(cs.getStartDate());
	}
	
	/**
	 * @return clone of this conference session 
	 */
	@Override
	public ConferenceSession clone() {
		// Conference and schedule go into the plain ref fields, not the model properties. Join
		// session id, deleted flag, optimistic lock and primary key are not copied.
		final ConferenceSession newSession = new ConferenceSession();
		newSession.setRefConference(this.getConference());
		newSession.setRefConferenceSchedule(this.getSchedule());
		newSession.setStartDate(this.getStartDate());
		newSession.setEndDate(this.getEndDate());
		newSession.setLocked(this.isLocked());
		newSession.setPresenter(this.getPresenter());
		newSession.setPresenterGroup(this.getPresenterGroup());
		//Copy the list contents, so later modifications don't impact the source ConferenceSession
		newSession.getAdministrators().addAll(this.getAdministrators());
		newSession.getAdminGroups().addAll(this.getAdminGroups());
		newSession.getParticipants().addAll(this.getParticipants());
		newSession.getPartiGroups().addAll(this.getPartiGroups());
		newSession.setJoinSessionInfo(this.getJoinSessionInfo());
		return newSession;
	}

	public Conference getRefConference() {
		return refConference;
	}

	public void setRefConference(final Conference refConference) {
		this.refConference = refConference;
	}
	
	public ConferenceSchedule getRefConferenceSchedule() {
		return refConferenceSchedule;
	}

	public void setRefConferenceSchedule(final ConferenceSchedule refConferenceSchedule) {
		this.refConferenceSchedule = refConferenceSchedule;
	}

	/**
	 * @return primary key of the conferenceSession (Database)
	 */
	public Long getPrimaryKey() {
		// Returns null when no identity is set.
		final LongIdentity id = (LongIdentity) get(ConferenceSessionTypeInfo.MetaData.PRIMARYKEY);
		if(id != null) {
			return id.getPrimaryKey();
		}
		return null;
	}

	/**
	 * 
	 * @param conference : main conference
	 * @return the presenter of this conferenceSession. If this conferenceSession has no presenter 
	 * it will return the presenter of its main conference.
	 */
	public DynamicClientModelObject getPresenterObj(final Conference conference) {
		final User user = getPresenter();
		final AssignmentGroup group = getPresenterGroup();
		// A user presenter takes precedence over a group. The conference is consulted only when
		// both are null. The result is null when neither exists and no conference is given.
		if(user == null && group == null && conference != null) {
			return conference.getPresenterObj();
		} else {
			return user != null ? user : group;
		}
	}
	
	/**
	 * @param user: searched user 
	 * @return true if contains this provided user in the presenter list.
	 */
	public boolean hasPresenter(final User user) {
		// This uses the session's own conference, not one passed in.
		final DynamicClientModelObject presenterObj = getPresenterObj(getConference());
		if(presenterObj instanceof User) {
			return user.isSameUser((User) presenterObj);
		} else {
			// Any presenter that is not a User is cast to AssignmentGroup. The user matches if any
			// user group in any of its domains belongs to that group.
			for (final UserDomain userDomain : user.getUserDomains()) {
				//investigating if current user took part of the presentation group
				if(userDomain.getUserGroups()
						.stream()
						.anyMatch(ug -> ug.belongsTo((AssignmentGroup) presenterObj))) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * @param conference
	 * @return The administrators list or the conference list if it's empty
	 */
	public List<DynamicClientModelObject> getAdminObjs(final Conference conference) {
		final List<DynamicClientModelObject> admins = new ArrayList<>();
		final List<User> users = getAdministrators();
		final List<AssignmentGroup> groups = getAdminGroups();
		// The fallback happens only when both own lists are empty. Otherwise users come first,
		// then groups, in a new list.
		if (users.isEmpty() && groups.isEmpty() && conference != null) {
			return conference.getAdminObjs();
		} else {
			admins.addAll(users);
			admins.addAll(groups);
		}
		return admins;
	}
	
	/**
	 * @param user searched
	 * @param conference
	 * @return true if user is member of the administrator list or the conference list (if main one is empty)
	 */
	public boolean hasAdmin(final User user, final Conference conference) {
		final List<DynamicClientModelObject> admins = getAdminObjs(conference);
		for (final DynamicClientModelObject admin : admins) {
			// Users match by isSameUser. Any other admin object is treated as an AssignmentGroup.
			if(admin instanceof User) {
				if(user.isSameUser((User) admin)) {
					return true;
				}
			} else {
				for (final UserDomain userDomain : user.getUserDomains()) {
					//investigating if current user took part of the administrator group
					if(userDomain.getUserGroups()
							.stream()
							.anyMatch(ug -> ug.belongsTo((AssignmentGroup) admin))) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * @param conference
	 * @return The participant list or the conference list if it's empty
	 */
	public List<DynamicClientModelObject> getParticipantObjs(final Conference conference) {
		final List<DynamicClientModelObject> participantObjs = new ArrayList<>();
		final List<Professional> participants = getParticipants();
		final List<AssignmentGroup> groups = getPartiGroups();
		if(participants.isEmpty() && groups.isEmpty() && conference != null) {
			return conference.getParticipantObjs();
		} else {
			participantObjs.addAll(participants);
			participantObjs.addAll(groups);
		}
		return participantObjs;
	}
	
	/**
	 * @param user: searched user 
	 * @return true if contains this provided user in the participant list or the conference list (if main one is empty)
	 */
	public boolean hasParticipant(final User user, final Conference conference) {
		final List<DynamicClientModelObject> participants = getParticipantObjs(conference);
		for (final DynamicClientModelObject participant : participants) {
			// Professionals are compared with the user's person. Other entries are treated as
			// AssignmentGroups.
			if(participant instanceof Professional) {
				if(user.getPerson().isSameObject(participant)) {
					return true;
				}
			} else {
				for (final UserDomain userDomain : user.getUserDomains()) {
					//investigating if current user took part of the participant group
					if(userDomain.getUserGroups()
							.stream()
							.anyMatch(ug -> ug.belongsTo((AssignmentGroup) participant))) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public boolean hasEnded() {
		// The end is compared with the clock at each call. A time equal to the end counts as not
		// ended.
		final DateTime now = new DateTime();
		return now.isAfter(this.getEndDateTime());
	}
}
