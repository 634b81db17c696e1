/*
 * Stand-in for the host server's task services of the reading, retake and acquisition activities over the
 * in-memory server (see TaskEngine): starting tasks, requesting retakes (a "retake" task with the variables
 * reasonForRetake, scheduledStudyDateTime and sourceTaskId), stopping reading because of a retake, and handing
 * acquisition tasks over. Reasons for retake are the "RetakeReason" records (name).
 */
package com.renvorio.ris.common.server.services;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.joda.time.DateTime;

import com.renvorio.hap.sdo.DataObject;
import com.renvorio.ris.common.typeinfo.workflow.PerformerTypeInfo;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;
import com.renvorio.ris.common.workflow.model.task.ActivityName;
import com.renvorio.ris.common.workflow.services.IAcquisitionTaskService;
import com.renvorio.ris.common.workflow.services.IReportingTaskService;
import com.renvorio.ris.common.workflow.services.IRetakeTaskService;
import com.renvorio.ris.common.assignment.AssignmentData;
import com.renvorio.ris.common.workflow.task.IInitialData;
import com.renvorio.ris.common.workflow.task.InitialData;
import com.renvorio.ris.common.workflow.task.InvolvedTasksData;
import com.renvorio.ris.common.workflow.task.PriorityLevel;
import com.renvorio.ris.common.workflow.task.State;
import com.renvorio.ris.common.workflow.task.TargetedTaskData;
import com.renvorio.ris.common.workflow.task.TaskActionData;
import com.renvorio.ris.common.workflow.task.TaskActionResult;
import com.renvorio.ris.common.workflow.task.data.WorkflowVariableNames;

public class ReportingTaskService extends ServiceSupport
		implements IReportingTaskService, IRetakeTaskService, IAcquisitionTaskService {

	static final String REASON_FOR_RETAKE = "reasonForRetake";
	static final String SCHEDULED_STUDY_DATE_TIME = "scheduledStudyDateTime";
	static final String REPORT_SAVED = "reportSaved";
	/** The variables a task completed or cancelled by a user decision keeps: the decision, or the reason. */
	static final String DECISION = "decision";
	static final String REASON = "reason";
	/** The reason of a cancel that removes the preliminary report. */
	static final String REPORT_REMOVE = "reportRemove";

	/** The activity of the task that follows a decision; decisions not listed end the workflow of the task. */
	private static final Map<String, String> FOLLOW_UPS = new TreeMap<>();

	static {
		FOLLOW_UPS.put("approval", ActivityName.ReportApproval.getName());
		FOLLOW_UPS.put("qc", ActivityName.QC.getName());
		FOLLOW_UPS.put("correction", ActivityName.Correction.getName());
	}

	@Override
	public TaskActionResult startOrResume(TargetedTaskData task) {
		DataObject started = TaskEngine.target(task);
		// A task that has ended (e.g. completed, then shown again) is not started again.
		if (TaskEngine.state(started) != State.Completed && TaskEngine.state(started) != State.Failed) {
			started = TaskEngine.start(started);
		}
		return TaskEngine.result(started, task.getTaskDataSelectClause(), Collections.emptyList(), null);
	}

	@Override
	public synchronized TaskActionResult retake(TargetedTaskData task, InvolvedTasksData retakeTask, String reasonForRetake,
			boolean cancelReadingTask, boolean saveReport, boolean startTask, DateTime scheduledStudyDateTime) {
		DataObject reading = TaskEngine.target(task);
		retakeTask.getInitialData().setVariable(REASON_FOR_RETAKE, reasonForRetake);
		retakeTask.getInitialData().setVariable(WorkflowVariableNames.SOURCE_TASK_ID, key(reading));
		if (scheduledStudyDateTime != null) {
			retakeTask.getInitialData().setVariable(SCHEDULED_STUDY_DATE_TIME, scheduledStudyDateTime.toDate());
		}
		if (!retakeTask.getInitialData().getVariables().containsKey(WorkflowVariableNames.REQUESTED_PROCEDURES)) {
			List<Object> references = new ArrayList<>();
			TaskEngine.proceduresOf(reading).forEach(p -> references.add(reference(p)));
			retakeTask.getInitialData().setVariable(WorkflowVariableNames.REQUESTED_PROCEDURES, references);
		}
		DataObject retake = TaskEngine.createTask(ActivityName.Retake.getName(), retakeTask, startTask);
		if (cancelReadingTask && TaskEngine.isOpen(reading)) {
			Map<String, Object> variables = TaskEngine.variables(reading);
			variables.put(REPORT_SAVED, saveReport);
			reading.set(RisTaskInstanceTypeInfo.MetaData.DATA, variables);
			TaskEngine.setState(reading, State.Failed);
		}
		return TaskEngine.result(reading, task.getTaskDataSelectClause(), Collections.singletonList(retake),
				retakeTask.getTaskDataSelectClause());
	}

	@Override
	public synchronized TaskActionResult stopReportingOnRetake(TargetedTaskData task, InvolvedTasksData readingTask,
			boolean saveReport) {
		DataObject reading = TaskEngine.target(task);
		Map<String, Object> variables = TaskEngine.variables(reading);
		variables.put(REPORT_SAVED, saveReport);
		reading.set(RisTaskInstanceTypeInfo.MetaData.DATA, variables);
		DataObject released = TaskEngine.release(reading, readingTask == null ? null : readingTask.getAssignment());
		return TaskEngine.result(released, task.getTaskDataSelectClause(), Collections.emptyList(), null);
	}

	@Override
	public List<String> getReasonsForRetake() {
		List<String> reasons = new ArrayList<>();
		for (DataObject reason : server().all("RetakeReason")) {
			reasons.add(text(reason.get("name")));
		}
		return reasons;
	}

	@Override
	public TaskActionData retrieveDataForTaskInstance(Long taskId, String selectClause, String desktopCode) {
		DataObject task = get(TaskEngine.TASK, taskId);
		if (task == null) {
			throw new IllegalArgumentException("There is no task " + taskId);
		}
		List<Long> ids = new ArrayList<>();
		TaskEngine.proceduresOf(task).forEach(p -> ids.add(key(p)));
		return new TaskActionData(snapshot(selectClause, task), ids);
	}

	@Override
	public TaskActionData retrieveDataForTaskInstanceForComparison(Long taskId, String selectClause, String desktopCode) {
		return retrieveDataForTaskInstance(taskId, selectClause, desktopCode);
	}

	@Override
	public TaskActionData retrieveDataForProcedure(Long requestedProcedureId, String selectClause, String desktopCode) {
		DataObject procedure = get(TaskEngine.PROCEDURE, requestedProcedureId);
		if (procedure == null) {
			throw new IllegalArgumentException("There is no requested procedure " + requestedProcedureId);
		}
		DataObject chosen = null;
		for (DataObject task : TaskEngine.tasksOf(procedure)) {
			if (ActivityName.isEligibleForRetake(TaskEngine.activity(task)) && (chosen == null || TaskEngine.isOpen(task))) {
				chosen = task;
			}
		}
		if (chosen == null) {
			throw new IllegalStateException("The requested procedure " + requestedProcedureId + " has no task to retake from");
		}
		return new TaskActionData(snapshot(selectClause, chosen), Collections.singletonList(requestedProcedureId));
	}

	@Override
	public synchronized Void switchToMeAsPerformer(DataObject previousUser) {
		for (DataObject task : server().find(TaskEngine.TASK.getName(),
				t -> ActivityName.Acquisition.getName().equals(TaskEngine.activity(t)) && TaskEngine.state(t) == State.InProgress
						&& same(key(previousUser), key(value(t, RisTaskInstanceTypeInfo.MetaData.PERFORMER + "." + PerformerTypeInfo.MetaData.USER))))) {
			TaskEngine.start(task);
		}
		return null;
	}

	@Override
	public synchronized TaskActionResult complete(TargetedTaskData task, String decision, InvolvedTasksData nextTask) {
		DataObject done = TaskEngine.target(task);
		Map<String, Object> variables = TaskEngine.variables(done);
		if (decision != null) {
			variables.put(DECISION, decision);
		}
		done.set(RisTaskInstanceTypeInfo.MetaData.DATA, variables);
		done = TaskEngine.setState(done, State.Completed);
		List<DataObject> created = new ArrayList<>();
		String followUp = decision == null ? null : FOLLOW_UPS.get(decision);
		if (followUp != null) {
			created.add(TaskEngine.createTask(followUp, followUpData(done, nextTask), false));
		}
		return TaskEngine.result(done, task.getTaskDataSelectClause(), created,
				nextTask == null ? null : nextTask.getTaskDataSelectClause());
	}

	/** The data of the task that follows: the given data, completed with the source task's variables, studies and priority. */
	private static InvolvedTasksData followUpData(DataObject source, InvolvedTasksData nextTask) {
		IInitialData initial = nextTask != null && nextTask.getInitialData() != null ? nextTask.getInitialData() : new InitialData();
		for (Map.Entry<String, Object> variable : TaskEngine.variables(source).entrySet()) {
			if (!initial.getVariables().containsKey(variable.getKey()) && !DECISION.equals(variable.getKey())) {
				initial.setVariable(variable.getKey(), variable.getValue());
			}
		}
		if (TaskEngine.procedures(initial.getVariables().get(WorkflowVariableNames.REQUESTED_PROCEDURES)).isEmpty()) {
			List<Object> references = new ArrayList<>();
			TaskEngine.proceduresOf(source).forEach(p -> references.add(reference(p)));
			initial.setVariable(WorkflowVariableNames.REQUESTED_PROCEDURES, references);
		}
		initial.setVariable(WorkflowVariableNames.SOURCE_TASK_ID, key(source));
		if (initial.getPriorityLevel() == null) {
			initial.setPriorityLevel((PriorityLevel) source.get(RisTaskInstanceTypeInfo.MetaData.PRIORITYLEVEL));
		}
		AssignmentData assignment = nextTask == null || nextTask.getAssignment() == null ? AssignmentData.autoAssign()
				: nextTask.getAssignment();
		return new InvolvedTasksData.Builder(assignment).setInitialData(initial).build();
	}

	@Override
	public synchronized TaskActionResult reset(TargetedTaskData task) {
		DataObject reset = TaskEngine.release(TaskEngine.target(task), null);
		if (TaskEngine.values(reset, RisTaskInstanceTypeInfo.MetaData.RESPONSIBLES).isEmpty()) {
			reset = TaskEngine.setState(reset, State.Pending);
		}
		return TaskEngine.result(reset, task.getTaskDataSelectClause(), Collections.emptyList(), null);
	}

	@Override
	public synchronized TaskActionResult cancel(TargetedTaskData task, String reason) {
		DataObject cancelled = TaskEngine.target(task);
		Map<String, Object> variables = TaskEngine.variables(cancelled);
		if (reason != null) {
			variables.put(REASON, reason);
		}
		cancelled.set(RisTaskInstanceTypeInfo.MetaData.DATA, variables);
		cancelled = TaskEngine.setState(cancelled, State.Failed);
		List<DataObject> created = new ArrayList<>();
		if (REPORT_REMOVE.equals(reason) && ActivityName.ReportApproval.getName().equals(TaskEngine.activity(cancelled))) {
			InitialData initial = new InitialData();
			List<Object> references = new ArrayList<>();
			TaskEngine.proceduresOf(cancelled).forEach(p -> references.add(reference(p)));
			initial.setVariable(WorkflowVariableNames.REQUESTED_PROCEDURES, references);
			initial.setVariable(WorkflowVariableNames.SOURCE_TASK_ID, key(cancelled));
			initial.setPriorityLevel((PriorityLevel) cancelled.get(RisTaskInstanceTypeInfo.MetaData.PRIORITYLEVEL));
			created.add(TaskEngine.createTask(ActivityName.Reading.getName(),
					new InvolvedTasksData.Builder(AssignmentData.autoAssign()).setInitialData(initial).build(), false));
		}
		return TaskEngine.result(cancelled, task.getTaskDataSelectClause(), created, null);
	}
}
