/*
 * Creates QC segment workflows for many executors in one remote call. Only allowed
 * CreateQCSegmentStandaloneExecutor instances with a non-empty selection take part. Each one
 * contributes its assignment, initial data and select clause, and all are executed together.
 * Exceptions from the result are merged into the executors and reported through the failure
 * handler. The created tasks are then returned from the client cache.
 */
package com.renvorio.ris.client.lta.qctools.executors;

import com.renvorio.hap.sdo.DataAccessService;
import com.renvorio.ris.client.lta.qctools.dialog.QCFailedExceptionHandler;
import com.renvorio.ris.client.lta.relatedtasks.RelatedTaskController;
import com.renvorio.ris.client.lta.textarea.userdecision.action.BulkCreateQCSegmentStandaloneRemoteCallable;
import com.renvorio.ris.client.lta.textarea.userdecision.action.InitiateWorkflowAction;
import com.renvorio.ris.client.lta.util.ResultFailedDialog;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.sdo.WorkflowClientSnapshotManager;
import com.renvorio.ris.client.workflow.services.TaskActionExecutor;
import com.renvorio.ris.common.workflow.task.InvolvedTasksData;
import com.renvorio.ris.common.workflow.task.TaskActionsResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

public class BulkCreateQCSegmentStandaloneExecutor extends AbstractBulkQCExecutor
		implements IBulkCreateQCMultiProcedureExecutor {
	public BulkCreateQCSegmentStandaloneExecutor(Collection<AbstractQCExecutor> executors, ActionContext actionContext) {
		super(executors, actionContext);
		// The workflow name is set on the inherited field for the base bulk executor to use.
		workflowName = "QC Segment Workflow"; //$NON-NLS-1$
	}

	@Override
	public void loadRequiredData() {
		// load additional task instance data
		loadAdditionalTaskInstanceData();
	}

	@Override
	public List<TaskInstance> createQC() {
		List<CreateQCSegmentStandaloneExecutor> validExecutors = executors
				.stream()
				.filter(AbstractQCExecutor::isAllowed)
				.filter(CreateQCSegmentStandaloneExecutor.class::isInstance)
				.map(CreateQCSegmentStandaloneExecutor.class::cast)
				.filter(e -> !e.getSelectedRequestedProcedures().isEmpty()).collect(Collectors.toList());
		// Returns an empty list without any remote call when no executor qualifies.
		if (validExecutors.isEmpty()) {
			return Collections.emptyList();
		}

		List<InvolvedTasksData> involvedTasksDatas = validExecutors.stream()
				.map(e -> new InvolvedTasksData.Builder(e.getAssignmentForNextTask())
						.setInitialData(e.getInitialData())
						.setTaskDataSelectClause(e.getInvolvedTaskSelectClause()).build())
				.collect(Collectors.toList());
		Callable<TaskActionsResult> callable = new BulkCreateQCSegmentStandaloneRemoteCallable(involvedTasksDatas);

		try {
			// Exceptions from the result are added first, so the handler below sees both these and
			// any failures the executors recorded before the call.
			TaskActionsResult results = TaskActionExecutor.getInstance().executeImmediates(callable);
			// add any exceptions and handle
			addExceptions(results.getExceptions());
			QCFailedExceptionHandler.handleExceptions(executors.stream()
					.flatMap(e -> e.getExceptions().entrySet().stream())
					.collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue)), false,
						AbstractQCExecutor.QCAction.CREATE, ResultFailedDialog.ActionState.POST);

			// return the involved tasks
			return results
					.getResults()
					.stream()
					.flatMap(r -> DataAccessService.getRootObjects(r.getInvolvedTasks()).stream())
					.filter(TaskInstance.class::isInstance)
					.map(TaskInstance.class::cast)
					.map(t -> {
						// check whether related tasks is applicable
						if (InitiateWorkflowAction
								.isItemDisplayed(new ArrayList<>(t.getRequestedProcedures()), getActionContext())) {
							RelatedTaskController.getInstance().addRelatedTask(t);
						}
						// Returns the instance held in the client snapshot cache for the context's
						// cache name and the task's provider code, not the freshly fetched root
						// object.
						return (TaskInstance) WorkflowClientSnapshotManager.getInstance(getActionContext().getCacheName(),
								t.getProviderCode()).getCachedInstance(t);
					})
					.collect(Collectors.toList());
		}
		catch (Exception e) {
			// Any failure from the remote call, the exception handling or the cache lookup
			// surfaces unchecked as a RuntimeException wrapping the cause.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Intentionally empty: this executor creates tasks only through the synchronous createQC.
	 */
	@Override
	public void createQCAsync() {
		// Nothing in this case
	}
}
