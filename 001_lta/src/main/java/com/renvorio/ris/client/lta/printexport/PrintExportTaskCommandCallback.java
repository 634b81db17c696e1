/*
 * Task command callback that releases the dialog controller's listeners and references on both
 * success and exception, before the base callback handling runs.
 */
package com.renvorio.ris.client.lta.printexport;

import com.renvorio.ris.client.workflow.command.ExplicitTaskCommandCallback;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

import java.util.List;

public class PrintExportTaskCommandCallback extends ExplicitTaskCommandCallback {

    private PrintExportDialogController controller;

    public PrintExportTaskCommandCallback(PrintExportDialogController controller) {
        this.controller = controller;
    }

    @Override
    public void onEnd(TaskInstance taskInstance, List<TaskInstance> involvedTasks) {
        // The controller is cleared before the base handling, so code in overriding subclasses
        // runs after the controller has been detached.
        controller.clear();
        super.onEnd(taskInstance, involvedTasks);
    }

    @Override
    public void onException(Throwable e) {
        controller.clear();
        super.onException(e);
    }
}
