/*
 * Stand-in for the host platform's report that a study is already discussed in another conference session (its
 * task, that session and when it starts). Error level 1 makes it a warning.
 */
package com.renvorio.ris.common.workflow.exception;

import org.joda.time.DateTime;

import com.renvorio.hap.localization.exception.LocalizableRuntimeException;

public class StudyAlreadyInOtherConferenceSessionException extends LocalizableRuntimeException {

	private static final long serialVersionUID = 1L;

	private final long taskId;
	private final long sessionId;
	private final DateTime startDate;
	private int errorLevel = 2;
	private String[] errorContext = new String[0];

	public StudyAlreadyInOtherConferenceSessionException(long taskId, long sessionId, DateTime startDate) {
		super(91020, "The study is already in the conference session starting " + startDate + ".");
		this.taskId = taskId;
		this.sessionId = sessionId;
		this.startDate = startDate;
	}

	public long getTaskId() {
		return taskId;
	}

	public long getSessionId() {
		return sessionId;
	}

	public DateTime getStartDate() {
		return startDate;
	}

	@Override
	public int getErrorLevel() {
		return errorLevel;
	}

	public void setErrorLevel(int errorLevel) {
		this.errorLevel = errorLevel;
	}

	public void setErrorContext(String[] errorContext) {
		this.errorContext = errorContext;
	}
}
