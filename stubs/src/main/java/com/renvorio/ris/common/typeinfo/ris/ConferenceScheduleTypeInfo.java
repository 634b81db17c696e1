/* Stand-in for the host platform's generated type information of "ConferenceSchedule": its type, property names and select clause builder. */
package com.renvorio.ris.common.typeinfo.ris;

import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.common.typeinfo.TypeInfo;

public class ConferenceScheduleTypeInfo extends TypeInfo {

	private static final long serialVersionUID = 1L;

	public static final class MetaData {
		public static final Type TYPE = entityType("ConferenceSchedule");
		public static final String CONFERENCE = "conference";
		public static final String CONTINUING = "continuing";
		public static final String DESCRIPTION = "description";
		public static final String DURATIONMINS = "durationMins";
		public static final String FROMDATE = "fromDate";
		public static final String OPTIMISTICLOCK = "optimisticLock";
		public static final String REPEATPERIOD = "repeatPeriod";
		public static final String SESSIONS = "sessions";
		public static final String SPECIFIEDDAYS = "specifiedDays";
		public static final String TILLDATE = "tillDate";
		public static final String USINGTILLDATE = "usingTillDate";

		private MetaData() {
		}
	}

	public ConferenceScheduleTypeInfo() {
	}

	public ConferenceScheduleTypeInfo(TypeInfo parent, String property) {
		super(parent, property);
	}

	public ConferenceTypeInfo addConference() {
		return new ConferenceTypeInfo(this, MetaData.CONFERENCE);
	}

	public ConferenceSessionTypeInfo addSessions() {
		return new ConferenceSessionTypeInfo(this, MetaData.SESSIONS);
	}
}
