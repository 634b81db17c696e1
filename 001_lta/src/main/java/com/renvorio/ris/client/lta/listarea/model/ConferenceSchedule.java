/*
 * Holds one schedule of a conference as dynamic-model properties under ConferenceScheduleTypeInfo
 * keys. These cover start date, duration in minutes, repeat period, till date, continuing period,
 * a flag for using the till date, specified days and the schedule's sessions. clone builds a
 * separate copy that keeps the conference link but leaves out the sessions and the optimistic lock
 * value.
 */
package com.renvorio.ris.client.lta.listarea.model;

import com.renvorio.hap.base.types.Timestamp;
import com.renvorio.hap.rcp.ListModel;
import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.common.typeinfo.ris.ConferenceScheduleTypeInfo;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.base.BaseSingleFieldPeriod;

public class ConferenceSchedule extends DynamicClientModelObject implements Cloneable {

	/**
	 * Delegates to the typed constructor with the schedule's own type.
	 */
	public ConferenceSchedule() {
		this(ConferenceScheduleTypeInfo.MetaData.TYPE);
	}
	
	public ConferenceSchedule(Type type) {
		super(type);
	}
	
	
	/**
	 * Value of the OPTIMISTICLOCK property. clone does not copy it, so a copy starts from the
	 * model's default.
	 */
	public int getOptimisticLock() {
		return getInt(ConferenceScheduleTypeInfo.MetaData.OPTIMISTICLOCK);
	}

	public void setOptimisticLock(int optimisticLock) {
		set(ConferenceScheduleTypeInfo.MetaData.OPTIMISTICLOCK, optimisticLock);
	}
	
	public Conference getConference() {
		return (Conference) get(ConferenceScheduleTypeInfo.MetaData.CONFERENCE);
	}
	
	/**
	 * Also set by Conference.setSchedules(Collection) when schedules are attached in bulk.
	 */
	public void setConference(Conference c) {
		set(ConferenceScheduleTypeInfo.MetaData.CONFERENCE, c);
	}
	
	public String getDescription() {
		return (String) get(ConferenceScheduleTypeInfo.MetaData.DESCRIPTION);
	}
	
	public void setDescription(String desc) {
		set(ConferenceScheduleTypeInfo.MetaData.DESCRIPTION, desc);
	}
	
	public Timestamp getFromDate() {
		return (Timestamp) get(ConferenceScheduleTypeInfo.MetaData.FROMDATE);
	}
	
	public void setFromDate(Timestamp date) {
		set(ConferenceScheduleTypeInfo.MetaData.FROMDATE, date);
	}
	
	public int getDurationMins() {
		return getInt(ConferenceScheduleTypeInfo.MetaData.DURATIONMINS);
	}
	
	public void setDurationMins(int mins) {
		setInt(ConferenceScheduleTypeInfo.MetaData.DURATIONMINS, mins);
	}
	
	public BaseSingleFieldPeriod getRepeatPeriod() {
		return (BaseSingleFieldPeriod) get(ConferenceScheduleTypeInfo.MetaData.REPEATPERIOD);
	}
	
	public void setRepeatPeriod(BaseSingleFieldPeriod repeatPeriod) {
		set(ConferenceScheduleTypeInfo.MetaData.REPEATPERIOD, repeatPeriod);
	}
	
	public Timestamp getTillDate() {
		return (Timestamp) get(ConferenceScheduleTypeInfo.MetaData.TILLDATE);
	}
	
	public void setTillDate(Timestamp date) {
		set(ConferenceScheduleTypeInfo.MetaData.TILLDATE, date);
	}
	
	public BaseSingleFieldPeriod getContinuing() {
		return (BaseSingleFieldPeriod) get(ConferenceScheduleTypeInfo.MetaData.CONTINUING);
	}

	public void setContinuing(BaseSingleFieldPeriod period) {
		set(ConferenceScheduleTypeInfo.MetaData.CONTINUING, period);
	}
	
	public boolean isUsingTillDate() {
		return getBoolean(ConferenceScheduleTypeInfo.MetaData.USINGTILLDATE);
	}
	
	public void setUsingTillDate(boolean usingTillDate) {
		set(ConferenceScheduleTypeInfo.MetaData.USINGTILLDATE, usingTillDate);
	}
	
	public List<ConferenceSession> getSessions() {
		return getList(ConferenceScheduleTypeInfo.MetaData.SESSIONS);
	}
	
	public void setSessions(List<ConferenceSession> sessions) {
		setList(ConferenceScheduleTypeInfo.MetaData.SESSIONS, sessions);
	}

	/**
	 * Returns the SPECIFIEDDAYS property as a ListModel, while getSpecifiedDaysList returns the
	 * same property as a plain List.
	 */
	public ListModel<Integer> getSpecifiedDays() {
		return getListModel(ConferenceScheduleTypeInfo.MetaData.SPECIFIEDDAYS);
	}

	public void setSpecifiedDays(List<Integer> specifiedDays) {
		setList(ConferenceScheduleTypeInfo.MetaData.SPECIFIEDDAYS, specifiedDays);
	}
	
	public List<Integer> getSpecifiedDaysList() {
		return getList(ConferenceScheduleTypeInfo.MetaData.SPECIFIEDDAYS);
	}
	
	/**
	 * Builds a fresh instance through the no-argument constructor rather than super.clone. The
	 * copy therefore always has ConferenceScheduleTypeInfo.MetaData.TYPE and only the properties
	 * set below.
	 */
	@Override
	public ConferenceSchedule clone() {
		ConferenceSchedule newSchedule = new ConferenceSchedule();
		// Blank descriptions (null, empty or whitespace) become an empty string; any other
		// description gets a prefix, so "Weekly review" becomes "Copy of Weekly review".
		String desc = StringUtils.isBlank(getDescription())? "" : "Copy of " + getDescription();
		newSchedule.setDescription(desc);
		// Conference, timestamps and periods are passed by reference, so the original and the copy
		// share those objects.
		newSchedule.setConference(getConference());
		newSchedule.setFromDate(getFromDate());
		newSchedule.setDurationMins(getDurationMins());
		newSchedule.setRepeatPeriod(getRepeatPeriod());
		newSchedule.setTillDate(getTillDate());
		newSchedule.setContinuing(getContinuing());
		newSchedule.setUsingTillDate(isUsingTillDate());
		// Days are added element by element to the new schedule's own list rather than sharing the
		// original list.
		newSchedule.getSpecifiedDays().addAll(getSpecifiedDays());
		return newSchedule;
	}
}
