/*
 * Runs the check-and-warning workflow conditions when an editable order-review task item is
 * displayed while its task is Assigned. If the checker yields any checked task, it starts or
 * resumes the task and registers the returned snapshot as the item's requested procedure data.
 * display returns at once and does this work later on the event dispatch thread, reading the task
 * from CurrentLoadedItemModel, which must already hold the loaded item. getRequiredData(item)
 * switches the updater off for editable QC activities. If the started task has left the Assigned
 * state, the cycle list controller displays the item again.
 */
package com.renvorio.ris.client.lta.workspace.controller;

import com.renvorio.hap.cyclelist.loading.LoadingData;
import com.renvorio.hap.dataloading.IComponentUpdater;
import com.renvorio.hap.dataloading.Results;
import com.renvorio.hap.dataloading.Status;
import com.renvorio.hap.dataloading.UpdateException;
import com.renvorio.hap.dataloading.item.AbstractLoadableItem;
import com.renvorio.hap.dataloading.model.BaseMetaDataAdapterFactory;
import com.renvorio.hap.dataloading.model.TaskInstanceItemMetaData;
import com.renvorio.hap.sdo.DataAccessService;
import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.ris.client.lta.textarea.dataloading.CurrentLoadedItemModel;
import com.renvorio.ris.client.lta.textarea.dataloading.TaskInstanceLoadedItem;
import com.renvorio.ris.client.platform.results.SnapshotResults;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.cycling.LtaLoadableItem;
import com.renvorio.ris.client.platform.ui.cycling.RisCycleListController;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.sdo.ActionContextSelectClause;
import com.renvorio.ris.client.workflow.services.TaskServiceRegistry;
import com.renvorio.ris.client.workflowcondition.IWorkflowConditionPostAction;
import com.renvorio.ris.client.workflowcondition.IWorkflowConditionTaskCheckerAware;
import com.renvorio.ris.client.workflowcondition.WorkflowConditionChecker;
import com.renvorio.ris.common.workflow.services.ITaskService;
import com.renvorio.ris.common.workflow.task.ITaskDataSelectClause;
import com.renvorio.ris.common.workflow.task.State;
import com.renvorio.ris.common.workflow.task.TargetedTaskData;
import com.renvorio.ris.common.workflowcondition.CheckandwarningRulesTrigger;
import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public class CheckWarningRuleLAUpdater implements IComponentUpdater<LtaLoadableItem> {
	protected final static Logger log = Logger.getLogger(CheckWarningRuleLAUpdater.class);
	/**
	 * The checker's postAction callback replaces this list, so it holds only the last list handed
	 * back.
	 */
	private List<IWorkflowConditionPostAction> workflowConditionPostActions = new ArrayList<IWorkflowConditionPostAction>();

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.renvorio.hap.dataloading.IComponentUpdater#clear()
	 */
	public Results<String> clear() {
		return Results.SUCCESS;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.renvorio.hap.dataloading.IComponentUpdater#display(com.renvorio.hap.dataloading.item.ILoadableItem)
	 */
	public Results<String> display(final LtaLoadableItem item)
			throws UpdateException {

		// Boolean.getBoolean reads the system property "disableTA"; the value "true" (in any case)
		// skips the whole updater.
		if (Boolean.getBoolean("disableTA")) {
			return Results.SUCCESS; // no change
		}

		// This is empty for editable QC task instance items, which ends display here.
		Collection<String> requiredData = getRequiredData(item);
		if (requiredData.isEmpty()) {
			return Results.SUCCESS; // nothing to do
		}
		
		// This is checked before scheduling because the deferred block dereferences the loaded
		// item; without one, the updater reports a critical failure instead of scheduling
		// anything.
		if (CurrentLoadedItemModel.getInstance().getLoadedItem() == null) {
			log.warn("CurrentLoadedItemModel is null! should have been set by TextAreaUpdater?");
			return Results.CRITICAL_FAILURE;
		}

		// The loaded item is read again inside the deferred block, and the editable and
		// task-instance conditions are tested there at run time.
		SwingUtilities.invokeLater(() -> {
			if (item.getMetaData().isEditable() && CurrentLoadedItemModel.getInstance()
					.getLoadedItem() instanceof TaskInstanceLoadedItem) {
				TaskInstanceItemMetaData metaData = (TaskInstanceItemMetaData) item
						.getMetaData();
				TaskInstance task = ((TaskInstanceLoadedItem) CurrentLoadedItemModel
						.getInstance().getLoadedItem()).getTaskInstance();
				// Only order review tasks whose item context sets "needCheckForOrderReview" to
				// true go on.
				if (isOrderReviewTask(task)
						&& isNeedCheckForOrderReview(item)) {
					if (State.Assigned.equals(task.getState())) {
						// The task is started only when the checker reported at least one checked
						// task for it.
						if (checkAndWarning(task)) {
		
							// The text-area action context defines which task data the start call
							// returns in its snapshot.
							ITaskDataSelectClause taskDataSelectClause = new ActionContextSelectClause.Builder(
									ActionContext.textArea()).build();
		
							// The service is looked up by the string form of the item's activity
							// name.
							ITaskService taskService = TaskServiceRegistry
									.getInstance().getService(
											metaData.getActivityName()
													.toString(),
											ITaskService.class);
							// The task's pending updated data is sent along with its id and
							// provider code, and getTargetTasks returns the snapshot of the
							// started task.
							Snapshot retrievedData = taskService
									.startOrResume(
											new TargetedTaskData.Builder(
													task.getId(),
													task.getProviderCode())
													.setUpdatedData(
															task.getUpdatedData())
													.setTaskDataSelectClause(
															taskDataSelectClause)
													.build()).getTargetTasks();
		
							// Registers the data under the same key this updater declares as
							// required, with a success status and the task's provider code.
							item.registerData("RequestedProcedureData",
									new SnapshotResults(Status.SUCCESS,
											retrievedData, true, task
													.getProviderCode()));
							// The first root object of the returned snapshot is taken as the task
							// after starting.
							TaskInstance rtnTask = DataAccessService
									.<TaskInstance> getRootObjects(
											retrievedData).get(0);
							// If starting moved the task out of Assigned, the item is displayed
							// again through the cycle list controller so the new state is shown.
							if (!State.Assigned.equals(rtnTask.getState())) {
								RisCycleListController.getInstance()
										.displayItem(item);
							}
						}
					}
				}
			}
		});
		// Success is reported whatever the deferred block later does.
		return Results.SUCCESS; // inherently asynchronous
	}

	private boolean isNeedCheckForOrderReview(final LtaLoadableItem item) {
		// A missing context map or key yields false. The stored value is cast and unboxed as a
		// boolean, so a non-Boolean value would throw here.
		if (item.getContextData() != null && item.getContextData().get("needCheckForOrderReview") != null) {
			return (boolean) (Serializable) item.getContextData().get("needCheckForOrderReview");
		} return false;
	}



	protected Results<LoadingData> getLoadingData(LtaLoadableItem item) {
		return item.<Results<LoadingData>> getData("LoadingData");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.renvorio.hap.dataloading.IComponentUpdater#getRequiredData()
	 */
	public Collection<String> getRequiredData() {
		// The default keys are the requested procedure data, the loading data and
		// "additionalComparisons".
		return Arrays.asList("RequestedProcedureData", "LoadingData",
				"additionalComparisons");
	}

	public Collection<String> getRequiredData(AbstractLoadableItem item) {
		// The full default list is handed to the base factory. Only the task instance override can
		// return an empty list, and it does so for editable items whose activity is QC.
		return (Collection<String>) item
				.itemMetaData
				.createMetaDataAdapter(
						new BaseMetaDataAdapterFactory<Collection<String>>(getRequiredData()) {
							@Override
							public Collection<String> createForTaskInstanceLoadableItem(
									TaskInstanceItemMetaData metaData) {
								if (metaData.isEditable()
										&& metaData.getActivityName() != null
										&& metaData.getActivityName().isQc()) {
									return Collections.emptyList();
								} else {
									return CheckWarningRuleLAUpdater.this.getRequiredData();
								}
							}
						});
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "CheckWarningRuleLAUpdater";
	}
	
	/**
	 * Wraps the single task in a list and runs a WorkflowConditionChecker whose callbacks report
	 * checked tasks into checkedTasks. Both the business and the original action add the checker's
	 * checked tasks for the given id.
	 */
	private void checkAndWarning(final TaskInstance taskInstance,
			final List<TaskInstance> checkedTasks) {
		final List<TaskInstance> tasks = new ArrayList<TaskInstance>();
		tasks.add(taskInstance);
		final WorkflowConditionChecker checker = new WorkflowConditionChecker();
		checker.doAction(new IWorkflowConditionTaskCheckerAware() {

			@Override
			public List<Long> getCheckTasks() {
				return checker.getTaskIdList(tasks);
			}

			@Override
			public void doBusinessAction(long taskId) {
				checkedTasks.addAll(checker.getCheckedTask(taskId, tasks));
			}

			@Override
			public void postAction(
					List<IWorkflowConditionPostAction> workflowConditionPostActions) {
				CheckWarningRuleLAUpdater.this.workflowConditionPostActions = workflowConditionPostActions;
			}

			@Override
			public Collection<CheckandwarningRulesTrigger> getTrigger(
					long taskId) {
				// A set, so at most one ORDER_REVIEW_TASK_STARTED trigger is returned however many
				// order review tasks the list holds.
				Collection<CheckandwarningRulesTrigger> triggers = new HashSet<CheckandwarningRulesTrigger>();
				for (TaskInstance task : tasks) {
					if (isOrderReviewTask(task))
						triggers.add(CheckandwarningRulesTrigger.ORDER_REVIEW_TASK_STARTED);
				}
				return triggers;
			}

			@Override
			public void doOriginalAction(long taskId) {
				checkedTasks.addAll(checker.getCheckedTask(taskId, tasks));
			}

		});
	}
	
	private boolean isOrderReviewTask(TaskInstance task) {
		// The activity name must equal "order review" exactly, including case.
		return "order review".equals(task.getTaskType().getActivity()
				.getName());
	}

	public boolean checkAndWarning(TaskInstance task) {
		// A task that is not Assigned skips the check and yields true; display calls this only for
		// Assigned tasks.
		if(State.Assigned.equals(task.getState())){
			List<TaskInstance> checkedTasks = Lists.newArrayList();
			checkAndWarning(task, checkedTasks);
			// True when the checker reported at least one checked task through either action
			// callback.
			return !checkedTasks.isEmpty();
		} else {
			return true;
		}
	}
}
