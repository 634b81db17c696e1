/*
 * Stand-in for the host platform's task item meta data factory (workflow): the cycle list meta data of a task.
 */
package com.renvorio.ris.client.workflow;

import java.util.HashMap;
import java.util.Map;

import com.renvorio.hap.dataloading.model.ActivityName;
import com.renvorio.hap.dataloading.model.LoadableItemMetaData;
import com.renvorio.hap.dataloading.model.TaskInstanceItemMetaData;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

public final class TaskInstanceMetaDataFactory {

	private TaskInstanceMetaDataFactory() {
	}

	/** The meta data of the task's item; an editable item opens the task for working on it. */
	public static LoadableItemMetaData createFromTaskInstance(TaskInstance task, boolean editable) {
		Map<Class<?>, Object> data = new HashMap<>();
		data.put(TaskInstance.class, task);
		TaskInstanceItemMetaData metaData = new TaskInstanceItemMetaData(task.getId(), task.getProviderCode(), data);
		if (task.getActivityName() != null) {
			metaData.setActivityName(ActivityName.valueOf(task.getActivityName()));
		}
		if (task.getActivityContext() != null && task.getActivityContext().getName() != null) {
			metaData.setActivityContext(ActivityName.valueOf(task.getActivityContext().getName()));
		}
		metaData.setRemote(task.isRemote());
		metaData.setEditable(editable);
		if (task.getRequestedProcedureList().size() == 1) {
			RequestedProcedure procedure = task.getRequestedProcedureList().get(0);
			metaData.setSelectedStudyId(procedure.getPrimaryKey());
			metaData.setRemoteAETitle(procedure.getRemoteAETitle());
		}
		return metaData;
	}
}
