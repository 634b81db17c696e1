/*
 * Reopens a peer learning workflow by configuring CreatePeerLearningWorkflowAction with the reopen
 * label and the case review activity, passing the data provider, task variables, action context
 * and procedures through unchanged.
 */
package com.renvorio.ris.client.lta.peerlearning;

import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.actions.ActionDataProvider;
import com.renvorio.ris.client.workflow.model.tasktype.TaskTypeRepository;

import java.util.Collection;
import java.util.HashMap;

public class ReopenPeerLearningWorkflowAction extends CreatePeerLearningWorkflowAction {

    private static final long serialVersionUID = 2062466692572286692L;

    public ReopenPeerLearningWorkflowAction(
            ActionDataProvider dataProvider,
            HashMap<String, Object> taskVariableMap,
            ActionContext actionContext,
            Collection<RequestedProcedure> requestedProcedures
    ) {
        // The same "case review" activity name feeds both the icon lookup and the last constructor
        // argument.
        super(
                dataProvider,
                taskVariableMap,
                actionContext,
                requestedProcedures,
                com.renvorio.ris.client.lta.textarea.userdecision.action.Messages.ReopenPeerLearningWorkflowAction,
                TaskTypeRepository
                        .fromActivityName("case review")
                        .getActivity()
                        .getIcon(),
                "case review"
        );
    }

}
