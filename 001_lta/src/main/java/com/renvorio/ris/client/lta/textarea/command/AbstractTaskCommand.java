package com.renvorio.ris.client.lta.textarea.command;

import com.renvorio.ris.client.lta.textarea.dataloading.CurrentLoadedItemModel;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.ProcessingContext;
import com.renvorio.ris.client.workflow.TaskData;
import com.renvorio.ris.client.workflow.WorkflowContext;
import com.renvorio.ris.client.workflow.command.Command;
import com.renvorio.ris.client.workflow.command.ExplicitTaskCommandCallback;
import com.renvorio.ris.client.workflow.command.TaskActionContext;
import com.renvorio.ris.client.workflow.command.TaskDataProvider;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.sdo.ActionContextSelectClause;
import com.renvorio.ris.client.workflow.sdo.WorkflowClientSnapshotManager;
import com.renvorio.ris.client.workflow.services.TaskInstanceDataExtractor;
import com.renvorio.ris.client.workflow.services.TextAreaActionExecutor;
import com.renvorio.ris.common.workflow.task.IInitialData;
import com.renvorio.ris.common.workflow.task.InitialData;
import com.renvorio.ris.common.workflow.task.TargetedTaskData;
import com.renvorio.ris.common.workflow.task.TaskActionResult;

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

/**
 * Base of the commands that act on one task on the server (complete, reset, cancel, ...). Executing
 * it marks the task as being processed and no other task action as possible, sends the task with the
 * data the client holds for it (its data map) to the server by the remote call of the subclass and
 * hands the result to the callback: in the text area through the text area's executor, which then
 * reloads the item shown; elsewhere in the background, updating the client's cache. When the call
 * has ended, or failed, the task is no longer processed and task actions are possible again.
 */
public abstract class AbstractTaskCommand extends Command {

	private static final Logger log = Logger.getLogger(AbstractTaskCommand.class);

	protected TaskInstance taskInstance;
	protected ActionContext actionContext;
	/** The assignment and initial data of the task that follows, if any. */
	protected TaskDataProvider taskDataProvider = new TaskDataProvider();
	/** Told of the end of the action (see EndOfActionCallback). */
	protected ExplicitTaskCommandCallback taskInstanceCallback;

	protected AbstractTaskCommand(TaskInstance taskInstance, ExplicitTaskCommandCallback callback, ActionContext actionContext) {
		this.taskInstance = taskInstance;
		this.actionContext = actionContext;
		this.taskInstanceCallback = new EndOfActionCallback(callback == null ? new ExplicitTaskCommandCallback() : callback);
	}

	/** The callback the remote call's result goes to. */
	public ExplicitTaskCommandCallback getTaskInstanceCallback() {
		return taskInstanceCallback;
	}

	/** Starts the task action (the task is being processed) and sends the task to the server. */
	@Override
	protected boolean internalExecute() {
		TaskActionContext.startAction();
		ProcessingContext.getInstance().startProcessing(taskInstance);
		return performInternalExecute();
	}

	/**
	 * Sends the task to the server: creates its data and makes the remote call, whose end (or
	 * failure) ends the task action.
	 */
	protected boolean performInternalExecute() {
		try {
			performRemoteCall(createTaskData());
			return true;
		} catch (RuntimeException e) {
			taskInstanceCallback.onException(e);
			return false;
		}
	}

	/**
	 * The task as the server gets it: its id and provider, the client's data map of the task (report
	 * data and the like), the current user as performer and the select clause of the action context.
	 */
	protected TaskData createTaskData() {
		Map<String, Object> domainData = new LinkedHashMap<>();
		for (Map.Entry<String, Object> entry : taskInstance.getDataMap().entrySet()) {
			if (!CurrentLoadedItemModel.SKIP_CLEANUP.equals(entry.getKey()) && entry.getValue() instanceof Serializable) {
				domainData.put(entry.getKey(), entry.getValue());
			}
		}
		TargetedTaskData targetedTaskData = new TargetedTaskData.Builder(taskInstance.getId(), taskInstance.getProviderCode())
				.setUpdatedData(taskInstance.getUpdatedData())
				.setDomainData(domainData)
				.setTaskDataSelectClause(new ActionContextSelectClause.Builder(actionContext).build())
				.setPerformer(WorkflowClientSnapshotManager.createSnapshot(WorkflowContext.getInstance().getCurrentPerformer()))
				.build();
		return new TaskData(targetedTaskData);
	}

	/** The remote call that acts on the task described by the task data. */
	protected abstract Callable<TaskActionResult> createRemoteCallable(TaskData taskData);

	/**
	 * Makes the remote call: in the text area through its executor, which reloads the item shown
	 * afterwards; elsewhere in the background.
	 */
	public void performRemoteCall(final TaskData taskData) {
		Callable<TaskActionResult> remoteCallable = createRemoteCallable(taskData);
		if (actionContext.isTextArea()) {
			TextAreaActionExecutor.getInstance().executeActionAndLoadCurrent(Collections.singletonList(taskInstance),
					remoteCallable, getTaskInstanceCallback(), TaskInstanceDataExtractor.createForCache(actionContext));
		} else {
			executeInBackground(remoteCallable);
		}
	}

	private void executeInBackground(final Callable<TaskActionResult> remoteCallable) {
		new SwingWorker<TaskActionResult, Void>() {
			@Override
			protected TaskActionResult doInBackground() throws Exception {
				return remoteCallable.call();
			}

			@Override
			protected void done() {
				try {
					TaskActionResult result = get();
					TaskInstanceDataExtractor extractor = TaskInstanceDataExtractor.createForCache(actionContext);
					List<TaskInstance> targets = result.getTargetTasks() == null ? Collections.emptyList()
							: extractor.extractList(result.getTargetTasks(), taskInstance.getProviderCode());
					List<TaskInstance> involved = result.getInvolvedTasks() == null ? Collections.emptyList()
							: extractor.extractList(result.getInvolvedTasks(), taskInstance.getProviderCode());
					getTaskInstanceCallback().onEnd(targets.isEmpty() ? taskInstance : targets.get(0), involved);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					getTaskInstanceCallback().onException(e);
				} catch (Exception e) {
					getTaskInstanceCallback().onException(e.getCause() != null ? e.getCause() : e);
				}
			}
		}.execute();
	}

	/** The initial data given, or a new one. */
	protected IInitialData createIfNotExists(IInitialData initialData) {
		return initialData == null ? new InitialData() : initialData;
	}

	/** Called once the server has acted on the task, before the caller's callback. */
	protected void onTaskEnded(TaskInstance task, List<TaskInstance> involvedTasks) {
	}

	/** Called when the action on the task failed, before the caller's callback. */
	protected void onTaskFailed(Throwable e) {
	}

	/**
	 * Ends the task action (the task is no longer processed, other actions become possible) and then
	 * hands over to the caller's callback.
	 */
	private final class EndOfActionCallback extends ExplicitTaskCommandCallback {

		private final ExplicitTaskCommandCallback callback;

		EndOfActionCallback(ExplicitTaskCommandCallback callback) {
			this.callback = callback;
		}

		@Override
		public void onEnd(TaskInstance task, List<TaskInstance> involvedTasks) {
			TaskActionContext.endAction();
			ProcessingContext.getInstance().stopProcessing(taskInstance, task == null ? taskInstance : task, null);
			log.info(AbstractTaskCommand.this.getClass().getSimpleName() + " done on task " + taskInstance.getId());
			onTaskEnded(task, involvedTasks);
			callback.onEnd(task, involvedTasks);
		}

		@Override
		public void onException(Throwable e) {
			log.error(AbstractTaskCommand.this.getClass().getSimpleName() + " failed on task " + taskInstance.getId(), e);
			TaskActionContext.reset();
			ProcessingContext.getInstance().stopProcessing(taskInstance, taskInstance, null);
			onTaskFailed(e);
			callback.onException(e);
		}
	}
}
