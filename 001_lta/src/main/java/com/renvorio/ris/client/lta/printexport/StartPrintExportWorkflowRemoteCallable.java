/*
 * Callable that looks up the ITaskCreationService from the platform and asks it to start the
 * print-and-export workflow for the task data given at construction, returning the service's
 * TaskActionResult.
 */
package com.renvorio.ris.client.lta.printexport;

import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.common.workflow.services.ITaskCreationService;
import com.renvorio.ris.common.workflow.task.InvolvedTasksData;
import com.renvorio.ris.common.workflow.task.TaskActionResult;

import java.util.concurrent.Callable;

public class StartPrintExportWorkflowRemoteCallable implements Callable<TaskActionResult> {
  private InvolvedTasksData involvedTasks;

  public StartPrintExportWorkflowRemoteCallable(final InvolvedTasksData involvedTasks) {
    this.involvedTasks = involvedTasks;
  }

  @Override
  public TaskActionResult call() throws Exception {
    // The service is looked up anew on every call, not when the callable is built.
    final ITaskCreationService service = (ITaskCreationService) JRisPlatform.getPlatform().getService("com.renvorio.ris.common.workflow.services.ITaskCreationService", ITaskCreationService.class);
    return service.startPrintAndExport(involvedTasks);
  }
}
