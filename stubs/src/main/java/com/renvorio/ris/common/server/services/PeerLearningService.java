/*
 * Stand-in for the host server's peer learning checks over the in-memory server: a study has a peer learning
 * workflow when it has a "new case" or "case review" task; its siblings are the studies of the same order
 * (serviceRequest).
 */
package com.renvorio.ris.common.server.services;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.renvorio.hap.sdo.DataObject;
import com.renvorio.ris.common.actionprovider.IActionProviderPeerLearningService;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;
import com.renvorio.ris.common.workflow.model.task.ActivityName;
import com.renvorio.ris.common.workflow.task.State;

public class PeerLearningService extends ServiceSupport implements IActionProviderPeerLearningService {

	@Override
	public Map<Long, Boolean> hasPeerLearningWorkflow(List<Long> requestedProcedureIds) {
		Map<Long, Boolean> result = new LinkedHashMap<>();
		for (Long id : requestedProcedureIds) {
			DataObject procedure = get(TaskEngine.PROCEDURE, id);
			result.put(id, procedure != null && peerLearningTasks(procedure).size() > 0);
		}
		return result;
	}

	@Override
	public List<Long> filterAllSiblingStudyHasNoOrCancelledPeerLearningWorkflow(List<Long> requestedProcedureIds) {
		List<Long> passing = new ArrayList<>();
		for (Long id : requestedProcedureIds) {
			DataObject procedure = get(TaskEngine.PROCEDURE, id);
			if (procedure == null) {
				continue;
			}
			Object order = procedure.get(RequestedProcedureTypeInfo.MetaData.SERVICEREQUEST);
			List<DataObject> siblings = order == null ? new ArrayList<>()
					: server().find(TaskEngine.PROCEDURE.getName(), p -> !p.isSameObject(procedure)
							&& same(key(order instanceof DataObject ? ((DataObject) order).getIdentity() : null),
									key(value(p, RequestedProcedureTypeInfo.MetaData.SERVICEREQUEST))));
			boolean free = siblings.stream().allMatch(s -> peerLearningTasks(s).stream().allMatch(t -> TaskEngine.state(t) == State.Failed));
			if (free) {
				passing.add(id);
			}
		}
		return passing;
	}

	private static List<DataObject> peerLearningTasks(DataObject procedure) {
		List<DataObject> tasks = new ArrayList<>();
		for (DataObject task : TaskEngine.tasksOf(procedure)) {
			String activity = TaskEngine.activity(task);
			if (ActivityName.NewCase.getName().equals(activity) || ActivityName.CaseReview.getName().equals(activity)) {
				tasks.add(task);
			}
		}
		return tasks;
	}
}
