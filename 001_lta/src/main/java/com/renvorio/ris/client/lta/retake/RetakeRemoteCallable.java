package com.renvorio.ris.client.lta.retake;

import com.renvorio.ris.client.workflow.services.TaskServiceRegistry;
import com.renvorio.ris.common.workflow.services.IReportingTaskService;
import com.renvorio.ris.common.workflow.task.InvolvedTasksData;
import com.renvorio.ris.common.workflow.task.TargetedTaskData;
import com.renvorio.ris.common.workflow.task.TaskActionResult;

import java.util.concurrent.Callable;
import java.util.function.Supplier;

import org.joda.time.DateTime;

/**
 * A remote request for retake.
 */
public class RetakeRemoteCallable implements Callable<TaskActionResult> {

	private final String activityName;
	/**
	 * Held as a Supplier, so the target task data is produced when call() runs, not when the
	 * request is built.
	 */
	private final Supplier<TargetedTaskData> targetTaskData;
	private final InvolvedTasksData involvedTaskData;
	private final String reasonForRetake;
	private final boolean cancelReadingTask;
	private final boolean saveReport;
	private final boolean startTask;
	private final DateTime scheduledStudyDateTime;

	/**
	 * Create and initialize request for creating a retake, supplying all information needed to create a retake.
	 * 
	 * @param activityName the activity name
	 * @param targetTaskData supplies the task that is requesting the retake
	 * @param involvedTasksData all tasks that are involved, such as assistant tasks
	 * @param reasonForRetake what is the reason for a retake
	 * @param cancelReadingTask true if we need to cancel the reporting task, false if not
	 * @param saveReport when true a draft report is saved
	 * @param startTask true if the retake task should be started
	 * @param scheduledStudyDateTime when the repeated procedures are scheduled
	 */
	public RetakeRemoteCallable(String activityName, Supplier<TargetedTaskData> targetTaskData, InvolvedTasksData involvedTasksData,
			String reasonForRetake, boolean cancelReadingTask, boolean saveReport, boolean startTask, DateTime scheduledStudyDateTime) {
		this.activityName = activityName;
		this.targetTaskData = targetTaskData;
		this.involvedTaskData = involvedTasksData;
		this.reasonForRetake = reasonForRetake;
		this.cancelReadingTask = cancelReadingTask;
		this.saveReport = saveReport;
		this.startTask = startTask;
		this.scheduledStudyDateTime = scheduledStudyDateTime;
	}

	@Override
	public TaskActionResult call() throws Exception {
		// The service is looked up on every call, using the activity name.
		IReportingTaskService reportingTaskService = TaskServiceRegistry.getInstance().getService(activityName, IReportingTaskService.class);
		// Passes every stored value to the service unchanged and returns its result. Exceptions
		// from the lookup or the service propagate to the caller.
		return reportingTaskService.retake(targetTaskData.get(), involvedTaskData, reasonForRetake, cancelReadingTask, saveReport, startTask, scheduledStudyDateTime);
	}
}
