/* Stand-in for the host platform's names of the workflow variables that tasks carry. */
package com.renvorio.ris.common.workflow.task.data;

public final class WorkflowVariableNames {

	public static final String CONFERENCE = "conference";
	public static final String CONFERENCE_SESSION = "conferenceSession";
	public static final String CREATE_CASE_REVIEW_OPTION = "createCaseReviewOption";
	public static final String CREATE_NEW_CASE = "createNewCase";
	public static final String EDITOR_TOOL = "editorTool";
	public static final String FORCE_QC = "forceQc";
	public static final String FORCE_WORKFLOW_CREATION = "forceWorkflowCreation";
	public static final String FUTURE_RESPONSIBLES = "futureResponsibles";
	public static final String MULTI_PROCEDURE = "multiProcedure";
	public static final String PROCEDURES_TO_QC = "proceduresToQc";
	public static final String REOPEN_CASE = "reopenCase";
	public static final String REPORT_RESIDING_PROCEDURE = "reportResidingProcedure";
	public static final String REQUESTED_PROCEDURES = "requestedProcedures";
	public static final String SOURCE_TASK_ID = "sourceTaskId";
	public static final String UNSIGN_REPORT = "unsignReport";
	public static final String WORKFLOW_OVERRIDES = "workflowOverrides";

	private WorkflowVariableNames() {
	}
}
