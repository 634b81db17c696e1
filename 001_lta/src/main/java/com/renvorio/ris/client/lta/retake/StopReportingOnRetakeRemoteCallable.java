/*
 * Carries the arguments for stopping reporting on a retake. When called, it looks up the reporting
 * task service registered for the activity and invokes its stopReportingOnRetake with the targeted
 * task data, involved tasks and save flag, returning the service's result. Package-private getters
 * expose the stored arguments.
 */
package com.renvorio.ris.client.lta.retake;

import com.renvorio.ris.client.workflow.TaskData;
import com.renvorio.ris.client.workflow.services.TaskServiceRegistry;
import com.renvorio.ris.common.workflow.services.IReportingTaskService;
import com.renvorio.ris.common.workflow.task.InvolvedTasksData;
import com.renvorio.ris.common.workflow.task.TaskActionResult;

import java.util.concurrent.Callable;

public class StopReportingOnRetakeRemoteCallable implements Callable<TaskActionResult>{

    private final String activityName;
    private final TaskData taskData;
    private final InvolvedTasksData involvedTasksData;
    private final boolean saveReport;

    public StopReportingOnRetakeRemoteCallable(final String activityName, final TaskData taskData, final InvolvedTasksData involvedTaskData, final boolean saveReport) {
        this.activityName = activityName;
        this.taskData = taskData;
        this.involvedTasksData = involvedTaskData;
        this.saveReport = saveReport;
    }

    @Override
    public TaskActionResult call() throws Exception {
        // The registry is looked up by activity name and interface, and the cast throws
        // ClassCastException if the returned service does not implement IReportingTaskService.
        final IReportingTaskService reportingTaskService = (IReportingTaskService) TaskServiceRegistry.getInstance().getService(activityName, IReportingTaskService.class);
        return reportingTaskService.stopReportingOnRetake(taskData.getTargetedTaskData(), involvedTasksData, saveReport);
    }

    TaskData getTaskData() {
        return taskData;
    }

    InvolvedTasksData getInvolvedTasksData() {
        return involvedTasksData;
    }

    boolean isSaveReport() {
        return saveReport;
    }
}
