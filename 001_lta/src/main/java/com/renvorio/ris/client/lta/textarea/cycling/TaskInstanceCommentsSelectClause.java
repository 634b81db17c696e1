/*
 * Builds, on a fresh RisTaskInstanceTypeInfo, the select clause string that loads a task with its
 * action log, the comments and initiators of its create logs, and the localised display of its
 * task type's activity.
 */
package com.renvorio.ris.client.lta.textarea.cycling;

import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;

/**
 * What a task is loaded with to show its comments.
 */
public class TaskInstanceCommentsSelectClause {

	public String getTaskInstanceSelectClause() {
		RisTaskInstanceTypeInfo typeInfo = new RisTaskInstanceTypeInfo();
		typeInfo.addActionLogInfo();
		typeInfo.addCreateLogs().addCommentLogs();
		typeInfo.addCreateLogs().addInitiators();
		typeInfo.addTaskType().addActivity().addLocalisedDisplay();
		return typeInfo.toString();
	}
}
