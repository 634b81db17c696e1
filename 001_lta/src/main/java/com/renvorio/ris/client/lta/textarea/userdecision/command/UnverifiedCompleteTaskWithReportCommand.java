package com.renvorio.ris.client.lta.textarea.userdecision.command;

import com.renvorio.hap.sdo.model.ObjectReference;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.workflow.TaskData;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.workflow.task.data.WorkflowVariableNames;

import java.util.HashSet;
import java.util.Set;

/**
 * Saves the report of a reading task whose studies failed verification and sends them to QC: the
 * task is completed with its report and a QC task of the failed studies follows.
 */
public class UnverifiedCompleteTaskWithReportCommand extends CompleteTaskWithReportCommand {

	/** The decision the task is completed with. */
	public static final String DECISION = "qc"; //$NON-NLS-1$

	public UnverifiedCompleteTaskWithReportCommand(TaskInstance taskInstance) {
		super(taskInstance, true, false);
	}

	@Override
	protected String getDecision() {
		return DECISION;
	}

	@Override
	protected TaskData createTaskData() {
		HashSet<ObjectReference> failed = new HashSet<>();
		Set<RequestedProcedure> requestedProcedures = taskInstance.getRequestedProcedures();
		if (requestedProcedures != null) {
			for (RequestedProcedure requestedProcedure : requestedProcedures) {
				if (requestedProcedure.isVerificationFailed()) {
					failed.add(requestedProcedure.getObjectReference());
				}
			}
		}
		taskInstance.getDataMap().put(WorkflowVariableNames.PROCEDURES_TO_QC, failed);
		return super.createTaskData();
	}
}
