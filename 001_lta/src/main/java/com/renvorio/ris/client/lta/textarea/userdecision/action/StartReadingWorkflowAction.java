package com.renvorio.ris.client.lta.textarea.userdecision.action;

import com.renvorio.hap.sdo.model.LongIdentity;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;

import java.util.Collection;
import java.util.Map;

/**
 * Creates an ad-hoc reading task for the studies and starts it for the current user.
 */
public class StartReadingWorkflowAction extends InitiateWorkflowAction {

	private static final long serialVersionUID = 1L;

	/** The workflow this action creates. */
	public static final String WORKFLOW_NAME = "Reading Workflow"; //$NON-NLS-1$

	public StartReadingWorkflowAction(Map<String, Object> taskVariableMap, ActionContext actionContext,
			Collection<RequestedProcedure> requestedProcedures) {
		super(requestedProcedures, Messages.StartReadingWorkflowAction, iconOf("reading"), iconOf("reading"),
				WORKFLOW_NAME, taskVariableMap,
				actionContext, true);
		setReloadTextArea(true);
		// A single study is the one the task opens on.
		if (requestedProcedures != null && requestedProcedures.size() == 1
				&& requestedProcedures.iterator().next().getIdentity() instanceof LongIdentity) {
			setSelectedStudyId(((LongIdentity) requestedProcedures.iterator().next().getIdentity()).getPrimaryKey());
		}
	}
}
