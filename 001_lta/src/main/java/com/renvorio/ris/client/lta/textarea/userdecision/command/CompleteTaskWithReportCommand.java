package com.renvorio.ris.client.lta.textarea.userdecision.command;

import com.renvorio.hap.ext.mvp.AppContext;
import com.renvorio.ris.client.lta.textarea.command.AbstractTaskCommand;
import com.renvorio.ris.client.lta.textarea.command.CommandHelper;
import com.renvorio.ris.client.lta.textarea.reporting.ReportingContext;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.StudyStateChangedEvent;
import com.renvorio.ris.client.workflow.TaskData;
import com.renvorio.ris.client.workflow.command.ExplicitTaskCommandCallback;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.sdo.ActionContextSelectClause;
import com.renvorio.ris.common.workflow.task.InvolvedTasksData;
import com.renvorio.ris.common.workflow.task.TaskActionResult;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Completes a task with its report and the user's decision (see getDecision): the report written in
 * the editable report editor goes with the task when it is saved, signed when it is signed off; the
 * server completes the task and creates the task that follows the decision, if any, for the
 * assignment and initial data of the next task. Afterwards the studies count as reported and the
 * task's cached actions are cleared.
 */
public class CompleteTaskWithReportCommand extends AbstractTaskCommand {

	/** The data key of a report signed off with the task. */
	public static final String REPORT_SIGNED = "reportSigned"; //$NON-NLS-1$

	private final boolean saveReport;
	private final boolean signReport;

	/**
	 * @param saveReport
	 *            true to take the report written in the editor along with the task
	 * @param signReport
	 *            true to sign the report off
	 */
	public CompleteTaskWithReportCommand(TaskInstance taskInstance, ExplicitTaskCommandCallback callback, boolean saveReport,
			boolean signReport, ActionContext actionContext) {
		super(taskInstance, callback, actionContext);
		this.saveReport = saveReport;
		this.signReport = signReport;
	}

	/** Completes the task in the text area. */
	public CompleteTaskWithReportCommand(TaskInstance taskInstance, boolean saveReport, boolean signReport) {
		this(taskInstance, new ExplicitTaskCommandCallback(), saveReport, signReport, ActionContext.textArea());
	}

	/** The user decision the task is completed with; null completes it without a task to follow. */
	protected String getDecision() {
		return null;
	}

	/** True when a task follows this one in the workflow, for the next task's assignment and data. */
	public boolean hasNextTask() {
		return true;
	}

	/** The state of the studies once the task is completed. */
	protected StudyStateChangedEvent.State getResultingStudyState() {
		return StudyStateChangedEvent.State.REPORTED;
	}

	@Override
	protected boolean performInternalExecute() {
		CompleteTaskInstanceCacheUpdater.showTaskInProgressDialog();
		return super.performInternalExecute();
	}

	@Override
	protected TaskData createTaskData() {
		if (saveReport) {
			taskInstance.getDataMap().putAll(
					CommandHelper.prepareIntermediateReportSaving(taskInstance, ReportingContext.getEditableReportEditor()));
		}
		if (signReport) {
			taskInstance.getDataMap().put(REPORT_SIGNED, Boolean.TRUE);
		}
		return super.createTaskData();
	}

	@Override
	protected Callable<TaskActionResult> createRemoteCallable(TaskData taskData) {
		InvolvedTasksData nextTask = null;
		if (hasNextTask()) {
			nextTask = new InvolvedTasksData.Builder(taskDataProvider.getAssignmentForNextTask())
					.setInitialData(taskDataProvider.getInitialDataForNextTask())
					.setTaskDataSelectClause(new ActionContextSelectClause.Builder(actionContext).build())
					.build();
		}
		return new CompleteTaskRemoteCallable(taskInstance.getActivityName(), taskData.getTargetedTaskData(), getDecision(),
				nextTask);
	}

	@Override
	protected void onTaskEnded(TaskInstance task, List<TaskInstance> involvedTasks) {
		CompleteTaskInstanceCacheUpdater.update(taskInstance, actionContext);
		CompleteTaskInstanceCacheUpdater.resetTaskInProgressDialog();
		AppContext.getCurrentContext().getGlobalEventBus()
				.sendEvent(new StudyStateChangedEvent(task == null ? taskInstance : task, getResultingStudyState()));
	}

	@Override
	protected void onTaskFailed(Throwable e) {
		CompleteTaskInstanceCacheUpdater.resetTaskInProgressDialog();
	}
}
