/*
 * Wraps one bulk QC-task creation request as a Callable. The two lists given at construction are
 * kept as they are and, when call() runs, handed to the bulk reporting task service looked up from
 * the platform, whose TaskActionsResult is returned unchanged.
 */
package com.renvorio.ris.client.lta.qctools.callable;

import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.common.workflow.services.IBulkReportingTaskService;
import com.renvorio.ris.common.workflow.task.InvolvedTasksData;
import com.renvorio.ris.common.workflow.task.TargetedTaskData;
import com.renvorio.ris.common.workflow.task.TaskActionsResult;

import java.util.List;
import java.util.concurrent.Callable;

public class BulkCreateQCFromExistingTaskRemoteCallable implements Callable<TaskActionsResult>
{
    /**
     * References are stored as passed, so changes made to these lists after construction but
     * before call() are what the service receives.
     */
    private final List<TargetedTaskData> targetTasksDatas;
    private final List<InvolvedTasksData> involvedTasksDatas;


    public BulkCreateQCFromExistingTaskRemoteCallable(final List<TargetedTaskData> targetTasksDatas,
                                                      final List<InvolvedTasksData> involvedTasksDatas)
    {
        this.targetTasksDatas = targetTasksDatas;
        this.involvedTasksDatas = involvedTasksDatas;
    }


    @Override
    public TaskActionsResult call()
    {
        // The service is looked up by its interface name each time call() runs, not once at
        // construction.
        final IBulkReportingTaskService taskService = JRisPlatform.getPlatform()
                .getService("com.renvorio.ris.common.workflow.services.IBulkReportingTaskService",
                        IBulkReportingTaskService.class);
        return taskService.createQCTask(targetTasksDatas, involvedTasksDatas);
    }

}
