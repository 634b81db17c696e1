/* Stand-in for the host platform's generated type information of "ConferenceSession": its type, property names and select clause builder. */
package com.renvorio.ris.common.typeinfo.ris;

import com.renvorio.agility.common.typeinfo.ProfessionalTypeInfo;
import com.renvorio.agility.common.typeinfo.UserTypeInfo;
import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.common.typeinfo.TypeInfo;

public class ConferenceSessionTypeInfo extends TypeInfo {

	private static final long serialVersionUID = 1L;

	public static final class MetaData {
		public static final Type TYPE = entityType("ConferenceSession");
		public static final String ADMINGROUPS = "adminGroups";
		public static final String ADMINISTRATORS = "administrators";
		public static final String CONFERENCE = "conference";
		public static final String DELETED = "deleted";
		public static final String ENDDATE = "endDate";
		public static final String JOINSESSIONID = "joinSessionId";
		public static final String JOINSESSIONINFO = "joinSessionInfo";
		public static final String LOCKED = "locked";
		public static final String OPTIMISTICLOCK = "optimisticLock";
		public static final String PARTICIPANTS = "participants";
		public static final String PARTIGROUPS = "partiGroups";
		public static final String PRESENTER = "presenter";
		public static final String PRESENTERGROUP = "presenterGroup";
		public static final String PRIMARYKEY = "primaryKey";
		public static final String SCHEDULE = "schedule";
		public static final String STARTDATE = "startDate";
		public static final String TASKLINKS = "taskLinks";

		private MetaData() {
		}
	}

	public ConferenceSessionTypeInfo() {
	}

	public ConferenceSessionTypeInfo(TypeInfo parent, String property) {
		super(parent, property);
	}

	public ConferenceSessionTypeInfo addAdminGroups() {
		addPath(MetaData.ADMINGROUPS);
		return this;
	}

	public UserTypeInfo addAdministrators() {
		return new UserTypeInfo(this, MetaData.ADMINISTRATORS);
	}

	public ConferenceTypeInfo addConference() {
		return new ConferenceTypeInfo(this, MetaData.CONFERENCE);
	}

	public ConferenceSessionTypeInfo addConference(ConferenceTypeInfo conference) {
		addPath(MetaData.CONFERENCE, conference);
		return this;
	}

	public ConferenceSessionTypeInfo addPartiGroups() {
		addPath(MetaData.PARTIGROUPS);
		return this;
	}

	public ProfessionalTypeInfo addParticipants() {
		return new ProfessionalTypeInfo(this, MetaData.PARTICIPANTS);
	}

	public UserTypeInfo addPresenter() {
		return new UserTypeInfo(this, MetaData.PRESENTER);
	}

	public ConferenceSessionTypeInfo addPresenterGroup() {
		addPath(MetaData.PRESENTERGROUP);
		return this;
	}

	public ConferenceScheduleTypeInfo addSchedule() {
		return new ConferenceScheduleTypeInfo(this, MetaData.SCHEDULE);
	}
}
