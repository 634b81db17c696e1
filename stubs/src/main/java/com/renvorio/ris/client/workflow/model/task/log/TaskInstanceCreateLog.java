/*
 * Stand-in for the host platform's task creation log entry (workflow.model.task.log): who created a task, with
 * the comments given on creation.
 */
package com.renvorio.ris.client.workflow.model.task.log;

import java.util.List;

import com.renvorio.hap.sdo.helper.TypeHelper;
import com.renvorio.ris.client.domainmodel.core.ClientDomainObject;

public class TaskInstanceCreateLog extends ClientDomainObject {

	private static final long serialVersionUID = 1L;

	public TaskInstanceCreateLog() {
		super(TypeHelper.INSTANCE.getType("CreateLog"));
	}

	/** The first initiator of the creation. */
	public TaskInstanceActionInitiator getInitiator() {
		List<TaskInstanceActionInitiator> initiators = getInitiators();
		return initiators.isEmpty() ? null : initiators.get(0);
	}

	@SuppressWarnings("unchecked")
	public List<TaskInstanceActionInitiator> getInitiators() {
		return getList("initiators");
	}

	@SuppressWarnings("unchecked")
	public List<TaskInstanceCommentLog> getCommentLogs() {
		return getList("commentLogs");
	}
}
