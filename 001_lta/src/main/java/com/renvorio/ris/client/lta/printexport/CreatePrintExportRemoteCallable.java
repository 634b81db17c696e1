/*
 * Remote work item that asks the task creation service to create a print and export workflow for
 * the involved tasks data it holds from construction until call runs.
 */
package com.renvorio.ris.client.lta.printexport;

import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.common.workflow.services.ITaskCreationService;
import com.renvorio.ris.common.workflow.task.InvolvedTasksData;
import com.renvorio.ris.common.workflow.task.TaskActionResult;

import java.util.concurrent.Callable;

public class CreatePrintExportRemoteCallable implements Callable<TaskActionResult> {
    private InvolvedTasksData involvedTasks;

    public CreatePrintExportRemoteCallable(InvolvedTasksData involvedTasks) {
        this.involvedTasks = involvedTasks;
    }

    @Override
    public TaskActionResult call() throws Exception {
        // The service is resolved at call time, not at construction, using the interface's class
        // name.
        ITaskCreationService service = (ITaskCreationService) JRisPlatform.getPlatform().getService(
                ITaskCreationService.class.getName(), ITaskCreationService.class);
        return service.createPrintAndExport(involvedTasks);
    }
}
