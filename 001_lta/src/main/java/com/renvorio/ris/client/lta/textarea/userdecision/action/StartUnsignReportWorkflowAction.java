package com.renvorio.ris.client.lta.textarea.userdecision.action;

import com.renvorio.hap.sdo.model.LongIdentity;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.common.workflow.task.data.WorkflowVariableNames;

import java.util.Collection;
import java.util.Map;

/**
 * Unsigns the report of the studies: creates a reading task marked as unsigning the report and starts it for the current user.
 */
public class StartUnsignReportWorkflowAction extends InitiateWorkflowAction {

	private static final long serialVersionUID = 1L;

	/** The workflow this action creates. */
	public static final String WORKFLOW_NAME = "Unsign Report Workflow"; //$NON-NLS-1$

	public StartUnsignReportWorkflowAction(Map<String, Object> taskVariableMap, ActionContext actionContext,
			Collection<RequestedProcedure> requestedProcedures) {
		super(requestedProcedures, Messages.StartUnsignReportWorkflowAction, iconOf("reading"), iconOf("reading"),
				WORKFLOW_NAME, taskVariableMap,
				actionContext, true);
		setReloadTextArea(true);
		initialData.setVariable(WorkflowVariableNames.UNSIGN_REPORT, Boolean.TRUE);
		// A single study is the one the task opens on.
		if (requestedProcedures != null && requestedProcedures.size() == 1
				&& requestedProcedures.iterator().next().getIdentity() instanceof LongIdentity) {
			setSelectedStudyId(((LongIdentity) requestedProcedures.iterator().next().getIdentity()).getPrimaryKey());
		}
	}
}
