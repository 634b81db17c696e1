/*
 * Prepares QC for a report being verified, keyed on one requested procedure and never on a task:
 * getTaskInstance always returns null and every action is allowed. setRequestedProcedures can
 * replace the procedure, but it accepts only a one-element set, and the access check and
 * processing marks follow whatever procedure is current. The workflow data adds the multiProcedure
 * flag to the base class's initial data.
 */
package com.renvorio.ris.client.lta.qctools.executors;

import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.ProcessingContext;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.workflow.task.IInitialData;
import com.renvorio.ris.common.workflow.task.data.WorkflowVariableNames;

import java.util.Collections;
import java.util.Set;

public class CreateQCVerifyReportExecutor extends AbstractQCExecutor implements ICreateQCMultiProcedureExecutor {
	/**
	 * Not final, because setRequestedProcedures may replace it.
	 */
	private RequestedProcedure requestedProcedure;
	private final boolean multiProcedure;
	private final boolean requestedProcedureBased;

	public CreateQCVerifyReportExecutor(RequestedProcedure requestedProcedure, ActionContext actionContext,  boolean multiProcedure, boolean requestedProcedureBased ) {
		this.requestedProcedure = requestedProcedure;
		this.actionContext = actionContext;
		this.multiProcedure = multiProcedure;
		this.requestedProcedureBased = requestedProcedureBased;
	}

	@Override
	public TaskInstance getTaskInstance() {
		return null;
	}

	@Override
	public boolean checkAccessControl() {
		return checkAccessForRequestedProcedure(requestedProcedure);
	}

	@Override
	public void setRequestedProcedures(Set<RequestedProcedure> requestedProcedures) {
		// A null set, or a set of any size other than one, is ignored and the current procedure is
		// kept.
		if (requestedProcedures != null && requestedProcedures.size() == 1) {
			this.requestedProcedure = requestedProcedures.iterator().next();
		}
	}

	@Override
	public boolean isAllowedForAction(QCAction action) {
		return true;
	}

	@Override
	public Set<RequestedProcedure> getRequestedProcedures() {
		return Collections.singleton(requestedProcedure);
	}

	@Override
	public boolean isMultiProcedure() {
		return multiProcedure;
	}

	@Override
	public boolean isRequestedProcedureBased() {
		return requestedProcedureBased;
	}

	@Override
	public IInitialData getInitialData() {
		IInitialData initialData = super.getInitialData();
		// Passes the multiProcedure flag into the workflow variables.
		initialData.setVariable(WorkflowVariableNames.MULTI_PROCEDURE, isMultiProcedure());
		return initialData;
	}

	@Override
	public void startProcessing() {
		for (RequestedProcedure requestedProcedure : getRequestedProcedures()) {
			ProcessingContext.getInstance().startProcessing(requestedProcedure);
		}
	}

	@Override
	public void stopProcessing() {
		// Unlike the other standalone executors, this covers all requested procedures rather than
		// only the selected ones and does not clear the exception map.
		for (RequestedProcedure requestedProcedure : getRequestedProcedures()) {
			ProcessingContext.getInstance().stopProcessing(requestedProcedure, requestedProcedure, null);
		}
	}
}
