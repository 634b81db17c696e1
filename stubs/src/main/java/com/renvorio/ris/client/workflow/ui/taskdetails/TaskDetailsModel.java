/*
 * Stand-in for the host platform's task details (workflow.ui.taskdetails): the task fields the task details show.
 */
package com.renvorio.ris.client.workflow.ui.taskdetails;

import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;

public final class TaskDetailsModel {

	private TaskDetailsModel() {
	}

	/** Adds the fields of the task details to the task select clause. */
	public static void addSelectclause(RisTaskInstanceTypeInfo typeInfo) {
		typeInfo.addTaskType().addActivity();
		typeInfo.addActivityContext();
		typeInfo.addPerformer();
		typeInfo.addResponsibles();
		typeInfo.addCreateLogs().addCommentLogs();
		typeInfo.addUserDecisions();
	}
}
