/* Stand-in for the host platform's refusal of QC while the reporting task is started by another user. */
package com.renvorio.ris.common.qc.exception;

import com.renvorio.hap.localization.exception.LocalizableRuntimeException;

public class ReportingTaskStartedByOtherUser extends LocalizableRuntimeException {

	private static final long serialVersionUID = 1L;

	private final long taskId;

	public ReportingTaskStartedByOtherUser(long taskId) {
		super(91007, "The reporting task " + taskId + " is started by another user");
		this.taskId = taskId;
	}

	public long getTaskId() {
		return taskId;
	}
}
