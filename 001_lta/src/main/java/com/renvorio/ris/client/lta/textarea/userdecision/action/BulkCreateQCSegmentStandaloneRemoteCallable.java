package com.renvorio.ris.client.lta.textarea.userdecision.action;

import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.common.workflow.services.IBulkTaskCreationService;
import com.renvorio.ris.common.workflow.task.InvolvedTasksData;
import com.renvorio.ris.common.workflow.task.TaskActionsResult;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Asks the bulk task creation service for standalone QC segment tasks of studies, one per entry. The list goes to the service as passed and its result,
 * failures per requested procedure included, is returned unchanged.
 */
public class BulkCreateQCSegmentStandaloneRemoteCallable implements Callable<TaskActionsResult> {

	private final List<InvolvedTasksData> involvedTasksDatas;

	public BulkCreateQCSegmentStandaloneRemoteCallable(List<InvolvedTasksData> involvedTasksDatas) {
		this.involvedTasksDatas = involvedTasksDatas;
	}

	@Override
	public TaskActionsResult call() {
		IBulkTaskCreationService service = JRisPlatform.getPlatform()
				.getService("com.renvorio.ris.common.workflow.services.IBulkTaskCreationService", IBulkTaskCreationService.class);
		return service.createQCSegmentWorkflow(involvedTasksDatas);
	}
}
