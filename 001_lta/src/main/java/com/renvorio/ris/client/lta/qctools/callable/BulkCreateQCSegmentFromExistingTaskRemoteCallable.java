/*
 * Wraps one bulk QC-segment creation request as a Callable. When call() runs, the target and
 * involved task lists held since construction go to the bulk reporting task service's
 * createQCSegmentTask, and its TaskActionsResult is returned.
 */
package com.renvorio.ris.client.lta.qctools.callable;

import com.renvorio.hap.localization.exception.LocalizableException;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.common.workflow.services.IBulkReportingTaskService;
import com.renvorio.ris.common.workflow.task.InvolvedTasksData;
import com.renvorio.ris.common.workflow.task.TargetedTaskData;
import com.renvorio.ris.common.workflow.task.TaskActionsResult;

import java.util.List;
import java.util.concurrent.Callable;

public class BulkCreateQCSegmentFromExistingTaskRemoteCallable implements Callable<TaskActionsResult>
{
    /**
     * Both lists are stored by reference, so the service sees their contents as they are when
     * call() runs, not as they were at construction.
     */
    private final List<TargetedTaskData> targetTasksDatas;
    private final List<InvolvedTasksData> involvedTasksDatas;


    public BulkCreateQCSegmentFromExistingTaskRemoteCallable(final List<TargetedTaskData> targetTasksDatas,
                                                             final List<InvolvedTasksData> involvedTasksDatas)
    {
        this.targetTasksDatas = targetTasksDatas;
        this.involvedTasksDatas = involvedTasksDatas;
    }


    /**
     * @see Callable#call()
     */
    @Override
    public TaskActionsResult call() throws LocalizableException
    {
        // The service is resolved by its interface name on every call() rather than cached in a
        // field.
        IBulkReportingTaskService taskService = JRisPlatform.getPlatform()
                .getService("com.renvorio.ris.common.workflow.services.IBulkReportingTaskService",
                        IBulkReportingTaskService.class);
        // call() declares LocalizableException, so when this runs through an ExecutorService, such
        // a failure reaches the caller wrapped in the Future's ExecutionException.
        return taskService.createQCSegmentTask(targetTasksDatas, involvedTasksDatas);
    }
}
