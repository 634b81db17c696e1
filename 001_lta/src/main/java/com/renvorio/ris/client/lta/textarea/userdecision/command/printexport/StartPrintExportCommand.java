/*
 * Starts or resumes a print and export task on the server and then opens the export dialog for the
 * studies of the started task. internalExecute marks a task action as running and the task as
 * processed, builds the targeted task data for the current performer, and calls the task service
 * on a SwingWorker background thread. done() runs on the event thread, picks the task to show and
 * opens the dialog. If the start fails, stop() undoes both marks.
 */
package com.renvorio.ris.client.lta.textarea.userdecision.command.printexport;

import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.printexport.PrintExportDialogController;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.ProcessingContext;
import com.renvorio.ris.client.workflow.WorkflowContext;
import com.renvorio.ris.client.workflow.command.Command;
import com.renvorio.ris.client.workflow.command.TaskActionContext;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.sdo.ActionContextSelectClause;
import com.renvorio.ris.client.workflow.sdo.WorkflowClientSnapshotManager;
import com.renvorio.ris.client.workflow.services.TaskInstanceDataExtractor;
import com.renvorio.ris.client.workflow.services.TaskServiceRegistry;
import com.renvorio.ris.common.workflow.services.ITaskService;
import com.renvorio.ris.common.workflow.task.TargetedTaskData;
import com.renvorio.ris.common.workflow.task.TaskActionResult;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

/**
 * Starts a print and export task for the current user and opens the export dialog for its studies;
 * the dialog's result completes or resets the task (see PrintExportDialogController). The task
 * stays processed and no other task action is possible until then.
 */
public class StartPrintExportCommand extends Command {

	private static final Logger log = Logger.getLogger(StartPrintExportCommand.class);

	private final TaskInstance taskInstance;
	private final ActionContext actionContext;

	public StartPrintExportCommand(TaskInstance taskInstance, ActionContext actionContext) {
		this.taskInstance = taskInstance;
		this.actionContext = actionContext;
	}

	@Override
	protected boolean internalExecute() {
		// Both marks are undone by stop() when the start fails; without that, the task would stay
		// processed and further task actions would stay blocked.
		TaskActionContext.startAction();
		ProcessingContext.getInstance().startProcessing(taskInstance);
		// The select clause ties the returned task data to this action context. The performer
		// snapshot is taken now, on the calling thread, before the worker runs.
		final TargetedTaskData targetedTaskData = new TargetedTaskData.Builder(taskInstance.getId(), taskInstance.getProviderCode())
				.setTaskDataSelectClause(new ActionContextSelectClause.Builder(actionContext).build())
				.setPerformer(WorkflowClientSnapshotManager.createSnapshot(WorkflowContext.getInstance().getCurrentPerformer()))
				.build();
		final String activityName = taskInstance.getActivityName();
		new SwingWorker<TaskActionResult, Void>() {
			@Override
			protected TaskActionResult doInBackground() {
				ITaskService taskService = TaskServiceRegistry.getInstance().getService(activityName, ITaskService.class);
				return taskService.startOrResume(targetedTaskData);
			}

			@Override
			protected void done() {
				// Falls back to the task as given when the server returns no target tasks; when
				// there are several, only the first is used.
				TaskInstance started = taskInstance;
				try {
					// get() rethrows a failure of doInBackground wrapped in an ExecutionException,
					// which the second catch handles.
					List<TaskInstance> targets = TaskInstanceDataExtractor.createForCache(actionContext)
							.extractList(get().getTargetTasks(), taskInstance.getProviderCode());
					if (!targets.isEmpty()) {
						started = targets.get(0);
					}
				} catch (InterruptedException e) {
					// Restores the interrupt flag and undoes the marks without showing the dialog.
					Thread.currentThread().interrupt();
					stop();
					return;
				} catch (Exception e) {
					log.error("The print and export task " + taskInstance.getId() + " could not be started", e);
					stop();
					// Rethrows the service's own exception unwrapped from the ExecutionException,
					// after stop() has already undone the marks.
					throw new IllegalStateException(e.getCause() != null ? e.getCause() : e);
				}
				List<RequestedProcedure> requestedProcedures = new ArrayList<>(started.getRequestedProcedures());
				new PrintExportDialogController(started, actionContext).showDialog(requestedProcedures);
			}
		}.execute();
		// Returns at once; whether the start succeeded is only known later, in done().
		return true;
	}

	/**
	 * Undoes both marks set in internalExecute, passing the same task as both task arguments.
	 */
	private void stop() {
		TaskActionContext.reset();
		ProcessingContext.getInstance().stopProcessing(taskInstance, taskInstance, null);
	}
}
