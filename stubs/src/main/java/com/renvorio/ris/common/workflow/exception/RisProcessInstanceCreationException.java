/*
 * Stand-in for the host platform's failure to create a workflow for requested procedures, naming the procedures and
 * the person to contact (e.g. the one who holds the task).
 */
package com.renvorio.ris.common.workflow.exception;

import java.util.ArrayList;
import java.util.Collection;

import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.hap.sdo.model.ObjectReference;

public class RisProcessInstanceCreationException extends ProcessInstanceCreationException {

	private static final long serialVersionUID = 1L;

	private final Collection<ObjectReference> requestedProcedures;
	private final Snapshot person;

	public RisProcessInstanceCreationException(String workflowName, int errorCode,
			Collection<ObjectReference> requestedProcedures, Snapshot person) {
		super(workflowName, errorCode);
		this.requestedProcedures = requestedProcedures == null ? null : new ArrayList<>(requestedProcedures);
		this.person = person;
	}

	public Collection<ObjectReference> getRequestedProcedures() {
		return requestedProcedures;
	}

	public Snapshot getPerson() {
		return person;
	}
}
