package com.renvorio.ris.client.lta.textarea.userdecision.command.approval;

import com.renvorio.ris.client.lta.textarea.userdecision.command.CompleteTaskWithReportCommand;
import com.renvorio.ris.client.workflow.TaskData;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.workflow.task.data.WorkflowVariableNames;

/**
 * Signs off the report of a report approval task: the task is completed with the signed report;
 * when QC is forced, a QC task of its studies follows.
 */
public class ApprovalSignOffCommand extends CompleteTaskWithReportCommand {

	/** The decision the task is completed with. */
	public static final String DECISION = "signoff"; //$NON-NLS-1$
	/** The decision when QC is forced. */
	public static final String DECISION_QC = "qc"; //$NON-NLS-1$

	private final boolean forceQc;

	/**
	 * @param forceQc
	 *            true to have the studies checked in QC after the sign-off
	 */
	public ApprovalSignOffCommand(TaskInstance taskInstance, boolean forceQc) {
		super(taskInstance, true, true);
		this.forceQc = forceQc;
	}

	@Override
	protected String getDecision() {
		return forceQc ? DECISION_QC : DECISION;
	}

	@Override
	protected TaskData createTaskData() {
		if (forceQc) {
			taskInstance.getDataMap().put(WorkflowVariableNames.FORCE_QC, Boolean.TRUE);
		}
		return super.createTaskData();
	}
}
