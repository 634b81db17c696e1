/* Stand-in for the host platform's generated type information of "Conference": its type, property names and select clause builder. */
package com.renvorio.ris.common.typeinfo.ris;

import com.renvorio.agility.common.typeinfo.ProfessionalTypeInfo;
import com.renvorio.agility.common.typeinfo.UserTypeInfo;
import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.common.typeinfo.TypeInfo;

public class ConferenceTypeInfo extends TypeInfo {

	private static final long serialVersionUID = 1L;

	public static final class MetaData {
		public static final Type TYPE = entityType("Conference");
		public static final String ADMINGROUPS = "adminGroups";
		public static final String ADMINISTRATORS = "administrators";
		public static final String ANONYMIZE = "anonymize";
		public static final String CREATEDBY = "createdBy";
		public static final String DEPARTMENTS = "departments";
		public static final String FACILITIES = "facilities";
		public static final String JOINSESSIONINFO = "joinSessionInfo";
		public static final String LOCALISABLELABEL = "localisableLabel";
		public static final String LOCALISEDLABEL = "localisedLabel";
		public static final String MAXTASKNUM = "maxTaskNum";
		public static final String PARTICIPANTS = "participants";
		public static final String PARTIGROUPS = "partiGroups";
		public static final String PRESENTER = "presenter";
		public static final String PRESENTERGROUP = "presenterGroup";
		public static final String QUERYINSTANCE = "queryInstance";
		public static final String QUERYLISTPUBLISHEDS = "queryListPublisheds";
		public static final String SCHEDULES = "schedules";
		public static final String SEARCHLOCATION = "searchLocation";
		public static final String SESSIONS = "sessions";
		public static final String VISIBILITY = "visibility";

		private MetaData() {
		}
	}

	public ConferenceTypeInfo() {
	}

	public ConferenceTypeInfo(TypeInfo parent, String property) {
		super(parent, property);
	}

	public ConferenceTypeInfo(TypeInfo same) {
		super(same);
	}

	public ConferenceTypeInfo addAdminGroups() {
		addPath(MetaData.ADMINGROUPS);
		return this;
	}

	public UserTypeInfo addAdministrators() {
		return new UserTypeInfo(this, MetaData.ADMINISTRATORS);
	}

	public ConferenceTypeInfo addCreatedBy() {
		addPath(MetaData.CREATEDBY);
		return this;
	}

	public ConferenceTypeInfo addDepartments() {
		addPath(MetaData.DEPARTMENTS);
		return this;
	}

	public ConferenceTypeInfo addFacilities() {
		addPath(MetaData.FACILITIES);
		return this;
	}

	public ConferenceTypeInfo addLocalisableLabel() {
		addPath(MetaData.LOCALISABLELABEL);
		return this;
	}

	public ConferenceTypeInfo addLocalisedLabel() {
		addPath(MetaData.LOCALISEDLABEL);
		return this;
	}

	public ConferenceTypeInfo addPartiGroups() {
		addPath(MetaData.PARTIGROUPS);
		return this;
	}

	public ProfessionalTypeInfo addParticipants() {
		return new ProfessionalTypeInfo(this, MetaData.PARTICIPANTS);
	}

	public UserTypeInfo addPresenter() {
		return new UserTypeInfo(this, MetaData.PRESENTER);
	}

	public ConferenceTypeInfo addPresenterGroup() {
		addPath(MetaData.PRESENTERGROUP);
		return this;
	}

	public QueryInstanceTypeInfo addQueryInstance() {
		return new QueryInstanceTypeInfo(this, MetaData.QUERYINSTANCE);
	}

	public ConferenceTypeInfo addQueryListPublisheds() {
		addPath(MetaData.QUERYLISTPUBLISHEDS);
		return this;
	}

	public ConferenceScheduleTypeInfo addSchedules() {
		return new ConferenceScheduleTypeInfo(this, MetaData.SCHEDULES);
	}

	public SearchLocationTypeInfo addSearchLocation() {
		return new SearchLocationTypeInfo(this, MetaData.SEARCHLOCATION);
	}

	public ConferenceSessionTypeInfo addSessions() {
		return new ConferenceSessionTypeInfo(this, MetaData.SESSIONS);
	}

	public ConferenceTypeInfo addSessions(ConferenceSessionTypeInfo sessions) {
		addPath(MetaData.SESSIONS, sessions);
		return this;
	}
}
