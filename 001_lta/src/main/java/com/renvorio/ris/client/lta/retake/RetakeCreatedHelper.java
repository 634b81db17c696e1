/*
 * Decides, when a loaded task is replaced by an updated copy, whether a newly created retake must
 * be announced, and returns that announcement as a Runnable to be run later. The decision compares
 * the ongoing retake tasks of the loaded and updated copies; a no-op is returned when no new
 * retake appeared. Running the announcement reloads the retake with extra data and opens a
 * notification dialog. If the user chooses to stop reporting, it stores the chosen assignment as
 * sticky and runs a stop-reporting command. A set of task ids keeps the same task from being
 * announced twice at once.
 */
package com.renvorio.ris.client.lta.retake;

import com.renvorio.hap.sdo.DataAccessService;
import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.textarea.dataloading.TaskInstanceLoadedItem;
import com.renvorio.ris.client.lta.textarea.dataloading.handler.WorkflowChecker;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.ui.assignment.option.StickyAssignmentHelper;
import com.renvorio.ris.common.assignment.AssignmentData;
import com.renvorio.ris.common.workflow.model.task.ActivityName;
import com.renvorio.ris.common.workflow.services.ITaskInstanceRetrievalService;
import com.google.common.annotations.VisibleForTesting;

import java.util.Collection;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

public class RetakeCreatedHelper
{
	/**
	 * Ids of tasks whose notification is being shown right now. Each id is removed once show
	 * ends, also when it throws.
	 */
	private final Set<Long> reportingTaskInstanceIds = new HashSet<>();

	/**
	 * All checks run now, when the runnable is created; only the dialog waits. If the loaded copy
	 * had no ongoing retake, the first retake in the updated set's iteration order is shown.
	 * Otherwise the first updated retake whose id is absent from the loaded copy is shown.
	 */
	public Runnable createRunnable(TaskInstanceLoadedItem loadedTask, TaskInstance updatedTask)
	{
		Runnable doNothing = () -> {};
		if (updatedTask == null)
		{
			return doNothing;
		}

		if (!ActivityName.isEligibleForRetake(updatedTask.getActivityName()))
		{
			return doNothing;
		}

		if (!isRetakeWorkflowStarted(updatedTask.getRequestedProcedures()))
		{
			return doNothing;
		}

		Set<TaskInstance> loadedTaskRetakeTasks = getOngoingRetakeTasks(loadedTask.getTaskInstance());
		Set<TaskInstance> updatedTaskRetakeTasks = getOngoingRetakeTasks(updatedTask);
		if (!updatedTaskRetakeTasks.isEmpty() && loadedTaskRetakeTasks.isEmpty())
		{
			return () -> showOnce(updatedTask, updatedTaskRetakeTasks.iterator().next());
		}
		if (!updatedTaskRetakeTasks.isEmpty())
		{
			return updatedTaskRetakeTasks.stream()
				.filter(updated -> loadedTaskRetakeTasks.stream().noneMatch(loaded -> updated.getId() == loaded.getId() ) )
				.findFirst()
				.map( retakeTask -> (Runnable) () -> showOnce(updatedTask, retakeTask) )
				.orElse( doNothing );
		}
		return doNothing;
	}

	/**
	 * isShown and doneShowing are synchronized but show is not. A second call for the same task
	 * therefore returns at once while the first dialog is still open.
	 */
	private void showOnce(TaskInstance updatedTask, TaskInstance retakeTask)
	{
		if (isShown(updatedTask))
		{
			return;
		}
		try
		{
			show(updatedTask, retakeTask);
		}
		finally
		{
			doneShowing(updatedTask);
		}
	}

	private synchronized boolean isShown(TaskInstance updatedTask)
	{
		return !reportingTaskInstanceIds.add(updatedTask.getId());
	}

	@VisibleForTesting
	synchronized void doneShowing(TaskInstance updatedTask)
	{
		reportingTaskInstanceIds.remove(updatedTask.getId());
	}

	@VisibleForTesting
	boolean isRetakeWorkflowStarted(Collection<RequestedProcedure> requestedProcedures)
	{
		return WorkflowChecker.INSTANCE.isRetakeWorkflowStarted(requestedProcedures);
	}

	@VisibleForTesting
	Set<TaskInstance> getOngoingRetakeTasks(TaskInstance taskInstance)
	{
		return WorkflowChecker.INSTANCE.getOngoingRetakeTasks(taskInstance);
	}

	@VisibleForTesting
	void show(TaskInstance taskInstance, TaskInstance retakeTask)
	{
		retakeTask = loadAdditionalData(retakeTask);
		StickyAssignmentHelper stickyAssignmentHelper = new StickyAssignmentHelper();
		final RetakeNotificationController dialogController = new RetakeNotificationController.Builder()
				.setTaskInstance( taskInstance )
				.setRetakeTask( retakeTask )
				.setReportingAssignment(stickyAssignmentHelper.getConverted("retake", taskInstance.getActivityName()))
				.build();
		dialogController.open( true );

		// Nothing follows the dialog unless stop reporting was chosen. A chosen assignment is
		// saved under the retake key for this activity, and the session value is refreshed only if
		// that save reports a change. Without a chosen assignment, the command falls back to
		// auto-assign.
		if (dialogController.stopReporting())
		{
			Optional<AssignmentData> reportingAssignment = dialogController.getAssignment();
			boolean readingAssignmentUpdated = reportingAssignment.map(assignmentData -> stickyAssignmentHelper.update(assignmentData, "retake", taskInstance.getActivityName())).orElse(false);
			if (readingAssignmentUpdated)
			{
				stickyAssignmentHelper.updateStickyAssignmentsSessionValue();
			}
			onStopReporting(taskInstance, dialogController.saveReport(), reportingAssignment.orElseGet(AssignmentData::autoAssign));
		}
	}

	private TaskInstance loadAdditionalData(TaskInstance retakeTask)
	{
		ITaskInstanceRetrievalService taskInstanceRetrievalService = JRisPlatform.getPlatform().getService(ITaskInstanceRetrievalService
				.class);
		Snapshot snapshot = taskInstanceRetrievalService.loadAdditionalData( retakeTask.getId(), RetakeTaskInfoPanel.RETAKE_INFO_PANEL_SELECTCLAUSE, retakeTask.getProviderCode() );
		return DataAccessService.getRootObject(snapshot);
	}

	private void onStopReporting(TaskInstance taskInstance, boolean saveReport, AssignmentData assignment)
	{
		new StopReportingOnRetakeCommand(taskInstance, ActionContext.textArea(), assignment, saveReport).execute();
	}
}
