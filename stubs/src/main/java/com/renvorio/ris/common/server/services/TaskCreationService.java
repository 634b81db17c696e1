/*
 * Stand-in for the host server's task creation services over the in-memory server (see TaskEngine): peer learning
 * cases ("new case", or "case review" when the variable reopenCase is set), print and export tasks, QC tasks of
 * studies and of reading tasks. A study that is protected gets no QC task; its failure is reported under its id.
 */
package com.renvorio.ris.common.server.services;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.renvorio.hap.sdo.DataObject;
import com.renvorio.ris.common.services.IBatchStudyDeleteService;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureILMDetailsTypeInfo;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;
import com.renvorio.ris.common.workflow.exception.StudyProtectedException;
import com.renvorio.ris.common.workflow.model.task.ActivityName;
import com.renvorio.ris.common.workflow.services.IBulkReportingTaskService;
import com.renvorio.ris.common.workflow.services.IBulkTaskCreationService;
import com.renvorio.ris.common.workflow.services.ITaskCreationService;
import com.renvorio.ris.common.workflow.task.InvolvedTasksData;
import com.renvorio.ris.common.workflow.task.State;
import com.renvorio.ris.common.workflow.task.StudyDeleteResult;
import com.renvorio.ris.common.workflow.task.TargetedTaskData;
import com.renvorio.ris.common.workflow.task.TaskActionResult;
import com.renvorio.ris.common.workflow.task.TaskActionsResult;
import com.renvorio.ris.common.workflow.task.data.WorkflowVariableNames;
import com.renvorio.ris.common.qc.exception.ReportingTaskStartedByOtherUser;
import com.renvorio.ris.common.typeinfo.workflow.PerformerTypeInfo;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;

public class TaskCreationService extends ServiceSupport
		implements ITaskCreationService, IBulkTaskCreationService, IBulkReportingTaskService, IBatchStudyDeleteService {

	@Override
	public TaskActionResult createPeerLearningWorkflow(InvolvedTasksData task) {
		Map<String, Object> variables = task.getInitialData().getVariables();
		String activity = Boolean.TRUE.equals(variables.get(WorkflowVariableNames.REOPEN_CASE))
				? ActivityName.CaseReview.getName() : ActivityName.NewCase.getName();
		return create(activity, task, false);
	}

	@Override
	public TaskActionResult createPrintAndExport(InvolvedTasksData task) {
		return create(ActivityName.PrintExport.getName(), task, false);
	}

	@Override
	public TaskActionResult startPrintAndExport(InvolvedTasksData task) {
		return create(ActivityName.PrintExport.getName(), task, true);
	}

	@Override
	public TaskActionResult createWorkflow(String workflowName, InvolvedTasksData task, boolean start) {
		String activity;
		switch (workflowName) {
		case "Reading Workflow":
		case "Correct Report Workflow":
		case "Unsign Report Workflow":
			activity = ActivityName.Reading.getName();
			break;
		case "Addendum Workflow":
			activity = ActivityName.AddendumReading.getName();
			break;
		case "Order Review Workflow":
			activity = ActivityName.OrderReview.getName();
			break;
		case "Result Distribution Workflow":
			activity = ActivityName.PrintExport.getName();
			break;
		case "QC Reading Workflow":
			activity = ActivityName.QC.getName();
			break;
		case "Peer Learning Workflow":
			activity = Boolean.TRUE.equals(task.getInitialData().getVariables().get(WorkflowVariableNames.REOPEN_CASE))
					? ActivityName.CaseReview.getName() : ActivityName.NewCase.getName();
			break;
		default:
			throw new IllegalArgumentException("Unknown workflow " + workflowName);
		}
		return create(activity, task, start);
	}

	private static TaskActionResult create(String activity, InvolvedTasksData task, boolean start) {
		DataObject created = TaskEngine.createTask(activity, task, start);
		return TaskEngine.result(null, null, Collections.singletonList(created), task.getTaskDataSelectClause());
	}

	@Override
	public TaskActionsResult createQCReadingWorkflow(List<InvolvedTasksData> tasks) {
		return createQc(null, tasks, ActivityName.QC);
	}

	@Override
	public TaskActionsResult createQCVerifyReportWorkflow(List<InvolvedTasksData> tasks) {
		return createQc(null, tasks, ActivityName.QC);
	}

	@Override
	public TaskActionsResult createQCSegmentWorkflow(List<InvolvedTasksData> tasks) {
		return createQc(null, tasks, ActivityName.QCSegment);
	}

	@Override
	public TaskActionsResult createQCTask(List<TargetedTaskData> readingTasks, List<InvolvedTasksData> qcTasks) {
		return createQc(readingTasks, qcTasks, ActivityName.QC);
	}

	@Override
	public TaskActionsResult createQCSegmentTask(List<TargetedTaskData> readingTasks, List<InvolvedTasksData> qcTasks) {
		return createQc(readingTasks, qcTasks, ActivityName.QCSegment);
	}

	private static TaskActionsResult createQc(List<TargetedTaskData> readingTasks, List<InvolvedTasksData> qcTasks,
			ActivityName activity) {
		TaskActionsResult result = new TaskActionsResult();
		for (int i = 0; i < qcTasks.size(); i++) {
			InvolvedTasksData qc = qcTasks.get(i);
			TargetedTaskData reading = readingTasks == null || i >= readingTasks.size() ? null : readingTasks.get(i);
			DataObject readingTask = reading == null ? null : TaskEngine.target(reading);
			List<DataObject> procedures = readingTask != null ? TaskEngine.proceduresOf(readingTask)
					: TaskEngine.procedures(qc.getInitialData().getVariables().get(WorkflowVariableNames.REQUESTED_PROCEDURES));
			RuntimeException refusal = null;
			if (readingTask != null && TaskEngine.state(readingTask) == State.InProgress
					&& !isCurrentUser(value(readingTask, RisTaskInstanceTypeInfo.MetaData.PERFORMER + "." + PerformerTypeInfo.MetaData.USER))) {
				refusal = new ReportingTaskStartedByOtherUser(key(readingTask));
			} else if (procedures.stream().anyMatch(TaskCreationService::isProtected)) {
				refusal = new StudyProtectedException();
			}
			if (refusal != null) {
				for (DataObject procedure : procedures) {
					result.addException(key(procedure), refusal);
				}
				continue;
			}
			if (readingTask != null) {
				qc.getInitialData().setVariable(WorkflowVariableNames.SOURCE_TASK_ID, key(readingTask));
				if (!qc.getInitialData().getVariables().containsKey(WorkflowVariableNames.REQUESTED_PROCEDURES)) {
					List<Object> references = new ArrayList<>();
					procedures.forEach(p -> references.add(reference(p)));
					qc.getInitialData().setVariable(WorkflowVariableNames.REQUESTED_PROCEDURES, references);
				}
			}
			// A QC task assigned to the current user (start QC) is started for them.
			DataObject created = TaskEngine.createTask(activity.getName(), qc,
					qc.getAssignment() != null && qc.getAssignment().isToMe());
			result.addResult(TaskEngine.result(readingTask, reading == null ? null : reading.getTaskDataSelectClause(),
					Collections.singletonList(created), qc.getTaskDataSelectClause()));
		}
		return result;
	}

	/** True when the study carries a protection (ILM details that protect it). */
	static boolean isProtected(DataObject procedure) {
		for (Object details : values(procedure, RequestedProcedureTypeInfo.MetaData.ILMDETAILS)) {
			if (details instanceof DataObject
					&& !Boolean.FALSE.equals(((DataObject) details).get(RequestedProcedureILMDetailsTypeInfo.MetaData.PROTECTSTUDY))) {
				return true;
			}
		}
		return false;
	}

	/** Deletes all images of the studies ("Instance" records of their study UID); protected studies are refused. */
	@Override
	public StudyDeleteResult deleteStudies(java.util.Set<Long> requestedProcedureIds, String reason) {
		StudyDeleteResult result = new StudyDeleteResult();
		for (Long id : requestedProcedureIds) {
			DataObject procedure = get(TaskEngine.PROCEDURE, id);
			if (procedure == null) {
				result.getExceptionMap().put(id, new IllegalArgumentException("There is no requested procedure " + id));
			} else if (isProtected(procedure)) {
				result.getExceptionMap().put(id, new StudyProtectedException());
			} else {
				QcService.deleteInstances(procedure, null, reason);
			}
		}
		return result;
	}
}
