/*
 * Stand-in for the host platform's task comment log entry (workflow.model.task.log): a comment made on a task,
 * by whom and when.
 */
package com.renvorio.ris.client.workflow.model.task.log;

import com.renvorio.hap.base.types.Timestamp;
import com.renvorio.ris.client.domainmodel.core.ClientDomainObject;

public class TaskInstanceCommentLog extends ClientDomainObject {

	private static final long serialVersionUID = 1L;

	public TaskInstanceCommentLog() {
		super(typeOf(TaskInstanceCommentLog.class));
	}

	public String getComment() {
		return getString("comment");
	}

	public Timestamp getTime() {
		return value("time");
	}
}
