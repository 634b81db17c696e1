/*
 * Peer learning creation action that only fixes the label, the "2627_new-case" icon name and the
 * "new case" activity name given to CreatePeerLearningWorkflowAction. The data provider, task
 * variables, context and procedures are passed through unchanged.
 */
package com.renvorio.ris.client.lta.peerlearning;

import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.actions.ActionDataProvider;

import java.util.Collection;
import java.util.HashMap;

public class CreateNewPeerLearningWorkflowAction extends CreatePeerLearningWorkflowAction {

	private static final long serialVersionUID = -6630179170339506037L;

	public CreateNewPeerLearningWorkflowAction(ActionDataProvider dataProvider, HashMap<String, Object> taskVariableMap,
			ActionContext actionContext, Collection<RequestedProcedure> requestedProcedures) {

		// The label comes from the user-decision action Messages class, not this package's
		// Messages.
		super(dataProvider, taskVariableMap, actionContext, requestedProcedures,
				com.renvorio.ris.client.lta.textarea.userdecision.action.Messages.CreatePeerLearningWorkflowAction,
				"2627_new-case", "new case");
	}

}
