/*
 * Models a conference as a query list whose stored properties live in the dynamic model under
 * ConferenceTypeInfo keys, while excluded sessions and rules are held only in plain fields. The
 * no-argument constructor fills in defaults and then builds the conference query, so a new
 * instance is ready to search. Presenter, administrators and participants can each be single
 * people or assignment groups. The has* checks merge both kinds and match a user either directly
 * or through the user groups in the user's domains.
 */
package com.renvorio.ris.client.lta.listarea.model;

import com.renvorio.hap.query.service.common.Operator;
import com.renvorio.hap.query.service.common.Restriction;
import com.renvorio.hap.query.service.common.RestrictionConjunction;
import com.renvorio.hap.query.service.common.RestrictionDisjunction;
import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.client.domainmodel.core.AssignmentGroup;
import com.renvorio.ris.client.domainmodel.organizationalunit.Department;
import com.renvorio.ris.client.domainmodel.organizationalunit.Facility;
import com.renvorio.ris.client.domainmodel.person.Professional;
import com.renvorio.ris.client.domainmodel.rule.Rule;
import com.renvorio.ris.client.domainmodel.security.User;
import com.renvorio.ris.client.domainmodel.security.UserDomain;
import com.renvorio.ris.client.lta.listarea.controller.SearchLocationManager;
import com.renvorio.ris.client.platform.model.query.QueryDefinition;
import com.renvorio.ris.client.platform.model.query.QueryInstance;
import com.renvorio.ris.common.typeinfo.ris.ConferenceTypeInfo;
import com.renvorio.ris.common.workschema.QueryListType;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class Conference extends QueryList {
	
	/* NON-PERSISTED */
	private List<ConferenceSession> excludedSessions = new ArrayList<>();
	/**
	 * Held in a plain field rather than through set/get, so it starts empty on each instance and
	 * is not part of the model's properties.
	 */
	private List<Rule> rules = Lists.newArrayList();
	
	/**
	 * Sets the defaults for a brand-new conference: active, with empty label, localised label and
	 * localisable name. createRestriction runs last, after super has set up the type, so the query
	 * instance can be attached to this list.
	 */
	public Conference() {
		super(ConferenceTypeInfo.MetaData.TYPE);
		setListType(QueryListType.CONFERENCE);
		setActive(true);
		setLabel("");
		setLocalisedLabel("");
		getLocalisableLabel().setName("");
		createRestriction();
	}
	
	/**
	 * Only passes the type on, so none of the defaults or the query restriction from the
	 * no-argument constructor are applied here.
	 */
	public Conference(Type type) {
		super(type);
	}

	/**
	 * Builds a one-term query that runs against the system search location: a disjunction holding
	 * a single conjunction with the restriction firstOpenSessionForConference IS -1.
	 */
	private void createRestriction() {
		QueryInstance queryInstance = new QueryInstance(QueryDefinition.getQueryDefinition(QueryListType.CONFERENCE.getQueryDefinitionName()));
		setQueryInstance(queryInstance, QueryListType.CONFERENCE);
		setSearchLocation(SearchLocationManager.getSystemSearchLocation());
		RestrictionDisjunction disj = new RestrictionDisjunction();
		Restriction restriction = new Restriction("firstOpenSessionForConference", Operator.IS, -1L);
		RestrictionConjunction conj = new RestrictionConjunction(restriction);
		disj.getRestrictionConjunctions().add(conj);
		// The restriction is installed only after setQueryInstance, because getQueryInstance
		// returns the instance set just above.
		getQueryInstance().setRestrictionDisjunction(disj);
		setDownloadImages(false);
	}
	
	public User getPresenter() {
		return (User) get(ConferenceTypeInfo.MetaData.PRESENTER);
	}

	public void setPresenter(User presenter) {
		set(ConferenceTypeInfo.MetaData.PRESENTER, presenter);
	}

	public AssignmentGroup getPresenterGroup() {
		return (AssignmentGroup) get(ConferenceTypeInfo.MetaData.PRESENTERGROUP);
	}

	public void setPresenterGroup(AssignmentGroup group) {
		set(ConferenceTypeInfo.MetaData.PRESENTERGROUP, group);
	}

	public Integer getMaxTaskNum() {
		return getInt(ConferenceTypeInfo.MetaData.MAXTASKNUM);
	}

	public void setMaxTaskNum(Integer maxTaskNum) {
		set(ConferenceTypeInfo.MetaData.MAXTASKNUM, maxTaskNum);
	}

	public List<User> getAdministrators() {
		return getList(ConferenceTypeInfo.MetaData.ADMINISTRATORS);
	}

	public void setAdministrators(List<User> users) {
		setList(ConferenceTypeInfo.MetaData.ADMINISTRATORS, users);
	}
	
	public List<AssignmentGroup> getAdminGroups() {
		return getList(ConferenceTypeInfo.MetaData.ADMINGROUPS);
	}

	public void setAdminGroups(List<AssignmentGroup> groups) {
		setList(ConferenceTypeInfo.MetaData.ADMINGROUPS, groups);
	}

	public List<Professional> getParticipants() {
		return getList(ConferenceTypeInfo.MetaData.PARTICIPANTS);
	}

	public void setParticipants(List<Professional> participants) {
		setList(ConferenceTypeInfo.MetaData.PARTICIPANTS,
				participants);
	}
	
	public List<AssignmentGroup> getPartiGroups() {
		return getList(ConferenceTypeInfo.MetaData.PARTIGROUPS);
	}

	public void setPartiGroups(List<AssignmentGroup> groups) {
		setList(ConferenceTypeInfo.MetaData.PARTIGROUPS, groups);
	}
	
	public List<Department> getDepartments() {
		return getList(ConferenceTypeInfo.MetaData.DEPARTMENTS);
	}

	public void setDepartmetns(List<Department> departments) {
		set(ConferenceTypeInfo.MetaData.DEPARTMENTS, departments);
	}
	
	public List<Facility> getFacilities() {
		return getList(ConferenceTypeInfo.MetaData.FACILITIES);
	}

	public void setFacilities(List<Facility> facilities) {
		setList(ConferenceTypeInfo.MetaData.FACILITIES,
				facilities);
	}
	
	public List<ConferenceSchedule> getSchedules() {
		return getList(ConferenceTypeInfo.MetaData.SCHEDULES);
	}
	
	public void setSchedules(List<ConferenceSchedule> schedules) {
		setList(ConferenceTypeInfo.MetaData.SCHEDULES, schedules);
	}
	
	/**
	 * This overload takes general collections. Unlike setSchedules(List), it points each schedule
	 * back at this conference and then replaces the contents of the existing list in place. Java
	 * picks the List overload for any List argument, so only non-List collections take this path.
	 */
	public void setSchedules(Collection<ConferenceSchedule> schedules) {
		for (ConferenceSchedule cs : schedules) {
			cs.setConference(this);
		}
		getSchedules().clear();
		getSchedules().addAll(schedules);
	}
	
	/**
	 * Reads the same SCHEDULES property as getSchedules.
	 */
	public List<ConferenceSchedule> getSchedulesList() {
		return getList(ConferenceTypeInfo.MetaData.SCHEDULES);
	}
	
	public List<ConferenceSession> getSessions() {
		return getList(ConferenceTypeInfo.MetaData.SESSIONS);
	}
	
	public void setSessions(List<ConferenceSession> sessions) {
		setList(ConferenceTypeInfo.MetaData.SESSIONS,
				sessions);
	}
	
	/**
	 * Same pattern as setSchedules(Collection): back-references are set first, then the live
	 * sessions list is cleared and refilled. List arguments go to the other overload instead.
	 */
	public void setSessions(Collection<ConferenceSession> sessions) {
		for (ConferenceSession cs : sessions) {
			cs.setConference(this);
		}
		getSessions().clear();
		getSessions().addAll(sessions);
	}
	
	/**
	 * Reads the same SESSIONS property as getSessions.
	 */
	public List<ConferenceSession> getSessionsList() {
		return getList(ConferenceTypeInfo.MetaData.SESSIONS);
	}
	
	public List<ConferenceSession> getExcludedSessions() {
		return excludedSessions;	
	}
	
	public void setExcludedSessions(List<ConferenceSession> sessions) {
		// A null argument is replaced by Collections.EMPTY_LIST, so getExcludedSessions never
		// returns null after this call.
		excludedSessions = (sessions == null ? Collections.EMPTY_LIST : sessions);
	}
	

	public List<Rule> getRules() {
		return rules;
	}

	public void setRules(List<Rule> rules) {
		this.rules = rules;
	}

	public String getJoinSessionInfo() {
		return getString(ConferenceTypeInfo.MetaData.JOINSESSIONINFO);
	}

	public void setJoinSessionInfo(String info) {
		setString(ConferenceTypeInfo.MetaData.JOINSESSIONINFO, info);
	}

	public boolean isAnonymize() {
		return getBoolean(ConferenceTypeInfo.MetaData.ANONYMIZE);
	}
	
	public void setAnonymize(boolean anonymize) {
		setBoolean(ConferenceTypeInfo.MetaData.ANONYMIZE,
				anonymize);
	}
	
	public Integer getVisibility() {
		return getInt(ConferenceTypeInfo.MetaData.VISIBILITY);
	}
	
	public void setVisibility(Integer visibility) {
		set(ConferenceTypeInfo.MetaData.VISIBILITY, visibility);
	}
	
	/**
	 * A presenter user takes precedence over a presenter group; the result is null only when
	 * neither is set.
	 */
	public DynamicClientModelObject getPresenterObj() {
		User user = getPresenter();
		AssignmentGroup group = getPresenterGroup();
		return user != null ? user : group;
	}

	/**
	 * If the presenter is a user, only isSameUser counts. Otherwise the presenter is taken as a
	 * group, and the user matches when any user group in any of their domains belongs to it.
	 */
	public boolean hasPresenter(User user) {
		DynamicClientModelObject presenterObj = getPresenterObj();
		if (presenterObj instanceof User) {
			return user.isSameUser((User) presenterObj);
		}
		for (UserDomain userDomain : user.getUserDomains()) {
			if (userDomain.getUserGroups().stream().anyMatch(ug -> ug.belongsTo((AssignmentGroup) presenterObj))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Users come first and groups second, in one new list; hasAdmin walks it in that order.
	 */
	public List<DynamicClientModelObject> getAdminObjs() {
		List<DynamicClientModelObject> admins = new ArrayList<>();
		admins.addAll(getAdministrators());
		admins.addAll(getAdminGroups());
		return admins;
	}
	
	/**
	 * Returns on the first match. Example: with administrators [A] and admin groups [G], a user
	 * who is not A but has a user group belonging to G is found on the second entry.
	 */
	public boolean hasAdmin(User user) {
		List<DynamicClientModelObject> admins = getAdminObjs();
		for (DynamicClientModelObject admin : admins) {
			if (admin instanceof User) {
				if (user.isSameUser((User) admin)) {
					return true;
				}
			} else {
					for (UserDomain userDomain : user.getUserDomains()) {
						if (userDomain.getUserGroups().stream().anyMatch(ug -> ug.belongsTo((AssignmentGroup) admin))) {
							return true;
						} 
					}
			}
		}
		return false;
	}

	/**
	 * Individual participants first, then participant groups, in one new list.
	 */
	public List<DynamicClientModelObject> getParticipantObjs() {
		List<DynamicClientModelObject> participantObjs = new ArrayList<>();
		participantObjs.addAll(getParticipants());
		participantObjs.addAll(getPartiGroups());
		return participantObjs;
	}
	
	/**
	 * Unlike administrators, individual participants are professionals. They are compared with the
	 * user's person via isSameObject rather than with the user itself, and any other entry is
	 * treated as an assignment group and checked through the user's domains.
	 */
	public boolean hasParticipant(User user) {
		List<DynamicClientModelObject> participants = getParticipantObjs();
		for (DynamicClientModelObject participant : participants) {
			if (participant instanceof Professional) {
				if (user.getPerson().isSameObject(participant)) {
					return true;
				}
			} else {
					for (UserDomain userDomain : user.getUserDomains()) {
						if (userDomain.getUserGroups().stream().anyMatch(ug -> ug.belongsTo((AssignmentGroup) participant))) {
							return true;
						}
					}
			} 
		}
		return false;
	}
}
