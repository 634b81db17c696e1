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

import org.joda.time.DateTime;

import com.renvorio.hap.sdo.DataObject;
import com.renvorio.ris.common.typeinfo.workflow.PerformerTypeInfo;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;
import com.renvorio.ris.common.workflow.model.task.ActivityName;
import com.renvorio.ris.common.workflow.services.IAcquisitionTaskService;
import com.renvorio.ris.common.workflow.services.IReportingTaskService;
import com.renvorio.ris.common.workflow.services.IRetakeTaskService;
import com.renvorio.ris.common.workflow.task.InvolvedTasksData;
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

	@Override
	public TaskActionResult startOrResume(TargetedTaskData task) {
		DataObject started = TaskEngine.start(TaskEngine.target(task));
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
}
