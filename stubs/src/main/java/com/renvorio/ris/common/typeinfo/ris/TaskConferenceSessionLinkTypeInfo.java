/* Stand-in for the host platform's generated type information of "TaskConferenceSessionLink": its type, property names and select clause builder. */
package com.renvorio.ris.common.typeinfo.ris;

import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.common.typeinfo.TypeInfo;

public class TaskConferenceSessionLinkTypeInfo extends TypeInfo {

	private static final long serialVersionUID = 1L;

	public static final class MetaData {
		public static final Type TYPE = entityType("TaskConferenceSessionLink");
		public static final String CONFERENCESESSION = "conferenceSession";
		public static final String REMOVALREASON = "removalReason";
		public static final String ORDINAL = "ordinal";
		public static final String TASKINSTANCE = "taskInstance";

		private MetaData() {
		}
	}

	public TaskConferenceSessionLinkTypeInfo() {
	}

	public TaskConferenceSessionLinkTypeInfo(TypeInfo parent, String property) {
		super(parent, property);
	}

	public ConferenceSessionTypeInfo addConferenceSession() {
		return new ConferenceSessionTypeInfo(this, MetaData.CONFERENCESESSION);
	}

	public TaskConferenceSessionLinkTypeInfo addConferenceSession(ConferenceSessionTypeInfo conferenceSession) {
		addPath(MetaData.CONFERENCESESSION, conferenceSession);
		return this;
	}
}
