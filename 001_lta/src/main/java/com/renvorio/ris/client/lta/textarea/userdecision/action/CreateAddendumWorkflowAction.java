package com.renvorio.ris.client.lta.textarea.userdecision.action;

import com.renvorio.hap.sdo.model.LongIdentity;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;

import java.util.Collection;
import java.util.Map;

/**
 * Creates an addendum reading task for reported studies, assigned automatically.
 */
public class CreateAddendumWorkflowAction extends InitiateWorkflowAction {

	private static final long serialVersionUID = 1L;

	/** The workflow this action creates. */
	public static final String WORKFLOW_NAME = "Addendum Workflow"; //$NON-NLS-1$

	public CreateAddendumWorkflowAction(Map<String, Object> taskVariableMap, ActionContext actionContext,
			Collection<RequestedProcedure> requestedProcedures) {
		super(requestedProcedures, Messages.CreateAddendumWorkflowAction, iconOf("addendum reading"),
				iconOf("addendum reading"), WORKFLOW_NAME, taskVariableMap,
				actionContext, false);
		setReloadTextArea(true);
		// A single study is the one the task opens on.
		if (requestedProcedures != null && requestedProcedures.size() == 1
				&& requestedProcedures.iterator().next().getIdentity() instanceof LongIdentity) {
			setSelectedStudyId(((LongIdentity) requestedProcedures.iterator().next().getIdentity()).getPrimaryKey());
		}
	}
}
