/* Stand-in for the host platform's generated type information of "TaskInstance": its type, property names and select clause builder. */
package com.renvorio.ris.common.typeinfo.workflow;

import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.common.typeinfo.TypeInfo;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;
import com.renvorio.ris.common.typeinfo.ris.TaskConferenceSessionLinkTypeInfo;

public class RisTaskInstanceTypeInfo extends TypeInfo {

	private static final long serialVersionUID = 1L;

	public static final class MetaData {
		public static final Type TYPE = entityType("TaskInstance");
		public static final String ACTIONLOGINFO = "actionLogInfo";
		public static final String ACTIONLOGS = "actionLogs";
		public static final String ACTIVITYCONTEXT = "activityContext";
		public static final String ACTIVITYNAME = "activityName";
		public static final String COMMENT = "comment";
		public static final String COMPLETIONDATE = "completionDate";
		public static final String CREATELOGS = "createLogs";
		public static final String CREATIONDATE = "creationDate";
		public static final String DATA = "data";
		public static final String EXCLUDEDRESPONSIBLES = "excludedResponsibles";
		public static final String ID = "primaryKey";
		public static final String PERFORMER = "performer";
		public static final String PRIORITYLEVEL = "priorityLevel";
		public static final String PROVIDERCODE = "providerCode";
		public static final String REQUESTEDPROCEDUREPLANSTEP = "requestedProcedurePlanStep";
		public static final String REQUESTEDPROCEDURES = "requestedProcedures";
		public static final String RESPONSIBLES = "responsibles";
		public static final String STARTDATE = "startDate";
		public static final String STATE = "state";
		public static final String TASKCONFERENCESESSIONLINK = "taskConferenceSessionLink";
		public static final String TASKTYPE = "taskType";
		public static final String USERDECISIONS = "userDecisions";
		public static final String VARIABLESLOCALLY = "variablesLocally";

		private MetaData() {
		}
	}

	public RisTaskInstanceTypeInfo() {
	}

	public RisTaskInstanceTypeInfo(TypeInfo parent, String property) {
		super(parent, property);
	}

	public RisTaskInstanceTypeInfo addActionLogInfo() {
		addPath(MetaData.ACTIONLOGINFO);
		return this;
	}

	public ActivityContextTypeInfo addActivityContext() {
		return new ActivityContextTypeInfo(this, MetaData.ACTIVITYCONTEXT);
	}

	public CreateLogTypeInfo addCreateLogs() {
		return new CreateLogTypeInfo(this, MetaData.CREATELOGS);
	}

	public RisTaskInstanceTypeInfo addData() {
		addPath(MetaData.DATA);
		return this;
	}

	public ResponsibleTypeInfo addExcludedResponsibles() {
		return new ResponsibleTypeInfo(this, MetaData.EXCLUDEDRESPONSIBLES);
	}

	public PerformerTypeInfo addPerformer() {
		return new PerformerTypeInfo(this, MetaData.PERFORMER);
	}

	public RisTaskInstanceTypeInfo addRequestedProcedurePlanStep() {
		addPath(MetaData.REQUESTEDPROCEDUREPLANSTEP);
		return this;
	}

	public RequestedProcedureTypeInfo addRequestedProcedures() {
		return new RequestedProcedureTypeInfo(this, MetaData.REQUESTEDPROCEDURES);
	}

	public ResponsibleTypeInfo addResponsibles() {
		return new ResponsibleTypeInfo(this, MetaData.RESPONSIBLES);
	}

	public TaskConferenceSessionLinkTypeInfo addTaskConferenceSessionLink() {
		return new TaskConferenceSessionLinkTypeInfo(this, MetaData.TASKCONFERENCESESSIONLINK);
	}

	public RisTaskInstanceTypeInfo addTaskConferenceSessionLink(TaskConferenceSessionLinkTypeInfo taskConferenceSessionLink) {
		addPath(MetaData.TASKCONFERENCESESSIONLINK, taskConferenceSessionLink);
		return this;
	}

	public TaskTypeTypeInfo addTaskType() {
		return new TaskTypeTypeInfo(this, MetaData.TASKTYPE);
	}

	public RisTaskInstanceTypeInfo addUserDecisions() {
		addPath(MetaData.USERDECISIONS);
		return this;
	}

	public RisTaskInstanceTypeInfo addVariablesLocally() {
		addPath(MetaData.VARIABLESLOCALLY);
		return this;
	}
}
