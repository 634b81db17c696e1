/*
 * Creates peer learning workflow tasks, one per selected requested procedure that the peer
 * learning service reports as already having such a workflow, and then opens the result.
 * internalPerformAction copies the task variables into initialData and queries the service once
 * with all primary keys. It collects the matching object references in selectedRPReferences and
 * builds InvolvedTasksData for each one, with a CreatePeerLearningRemoteCallable as the remote
 * work. When starting is requested, a single created task is started directly, while several are
 * handed to CycleAction.
 */
package com.renvorio.ris.client.lta.peerlearning;

import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.hap.sdo.model.LongIdentity;
import com.renvorio.hap.sdo.model.ObjectReference;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.textarea.userdecision.action.InitiateWorkflowAction;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.actions.PreferredDisplayStrategy;
import com.renvorio.ris.client.platform.ui.cycling.CycleAction;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.model.tasktype.TaskTypeRepository;
import com.renvorio.ris.common.actionprovider.IActionProviderPeerLearningService;
import com.renvorio.ris.common.assignment.AssignmentData;
import com.renvorio.ris.common.reporting.AddStudiesToReading;
import com.renvorio.ris.common.workflow.task.InvolvedTasksData;
import com.renvorio.ris.common.workflow.task.TaskActionResult;
import com.renvorio.ris.common.workflow.task.data.WorkflowVariableNames;
import com.renvorio.ris.common.workschema.ListContentType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

public class ReopenAndStartPeerLearningWorkflowAction extends InitiateWorkflowAction {

    private static final long serialVersionUID = 8764543817226885453L;

    /**
     * Looked up from the platform once per action instance, when the field is initialized.
     */
    private final IActionProviderPeerLearningService service =
            (IActionProviderPeerLearningService) JRisPlatform.getPlatform().getService(IActionProviderPeerLearningService.class);
    /**
     * Filled by internalPerformAction and read in the same call, with one task created per
     * reference; as a set it holds each reference at most once.
     */
    Set<ObjectReference> selectedRPReferences = new HashSet<>();

    public ReopenAndStartPeerLearningWorkflowAction(HashMap<String, Object> taskVariableMap, ActionContext actionContext, Collection<RequestedProcedure> requestedProcedures) {
        // The case review activity icon is used for both icon parameters, and "Peer Learning
        // Workflow" is passed as the decision.
        super(requestedProcedures, com.renvorio.ris.client.lta.textarea.userdecision.action.Messages.PeerLearningWorkflowAction_ReopenAndStart, TaskTypeRepository.fromActivityName("case review")
                .getActivity().getIcon(), TaskTypeRepository.fromActivityName("case review").getActivity().getIcon(),
                "Peer Learning Workflow", taskVariableMap, actionContext, true);
        setReloadTextArea(true);

        // With exactly one procedure, its primary key becomes the selected study id, which is
        // later copied onto the started task.
        if (requestedProcedures != null && requestedProcedures.size() == 1) {
            setSelectedStudyId(((LongIdentity) requestedProcedures.iterator().next().getIdentity()).getPrimaryKey());
        }
    }

    protected Callable<TaskActionResult> createRemoteCallable(InvolvedTasksData involvedTasks) {
        return new CreatePeerLearningRemoteCallable(involvedTasks);
    }

    protected String getWorkflowName() {
        return "Peer Learning Workflow";
    }

    @Override
    public void internalPerformAction(Object source) {
        // Copied first so that the per-study REQUESTED_PROCEDURES value set below overrides any
        // entry of the same name from the variable map.
        for (Map.Entry<String, Object> entry : taskVariableMap.entrySet()) {
            initialData.setVariable(entry.getKey(), entry.getValue());
        }

        // One service call covers all procedures; the result maps each primary key to whether that
        // procedure has a peer learning workflow.
        Map<Long, Boolean> checkedRp = service.hasPeerLearningWorkflow(
                requestedProcedures
                        .stream()
                        .map(RequestedProcedure::getPrimaryKey)
                        .collect(Collectors.toList())
        );

        for (RequestedProcedure study : requestedProcedures) {
            // The Boolean is unboxed directly, so the returned map is expected to hold an entry
            // for every key sent.
            if (checkedRp.get(study.getPrimaryKey())) {
                selectedRPReferences.add(study.getObjectReference());
            }
        }

        boolean startTask = isStartTask();

        List<DynamicClientModelObject> createdTasks = new ArrayList<>();
        if (selectedRPReferences != null && !selectedRPReferences.isEmpty()) {
            for (ObjectReference studyRef : selectedRPReferences) {
                // Overwritten on each pass so that each task is scoped to a single study; for
                // example, three matching studies give three tasks with one reference each.
                initialData.setVariable(WorkflowVariableNames.REQUESTED_PROCEDURES, Collections.singleton(studyRef));
                InvolvedTasksData involvedTasks = new InvolvedTasksData.Builder(AssignmentData.assignToMe()).setInitialData(initialData)
                        .setTaskDataSelectClause(this::getSelectClause).build();
                // The full procedure list goes to createTask while the task variable names only
                // the current study; the negated start flag is the last argument.
                TaskInstance taskInstance = createTask(new ArrayList<>(requestedProcedures), actionContext, getWorkflowName(),
                        createRemoteCallable(involvedTasks), !startTask);
                if (taskInstance != null) {
                    createdTasks.add(taskInstance);
                }
            }
            // With exactly one task, it is started in place; otherwise, if starting was requested,
            // the preferred display strategy is reset and all created tasks are cycled through.
            if (createdTasks.size() == 1) {
                TaskInstance task = (TaskInstance) createdTasks.get(0);

                if (startTask) {
                    if (getSelectedStudyId() != null) {
                        task.setSelectedStudyId(getSelectedStudyId());
                    }
                    startTask(task);
                }
            } else if (startTask) {
                PreferredDisplayStrategy.reset();

                CycleAction.performAction(source, createdTasks, ListContentType.TASKS, true, AddStudiesToReading.NONE);
            }
        }
    }

}
