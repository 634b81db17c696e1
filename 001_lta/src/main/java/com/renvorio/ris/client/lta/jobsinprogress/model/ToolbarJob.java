package com.renvorio.ris.client.lta.jobsinprogress.model;

/**
 * A long running job shown in the jobs-in-progress toolbar: what kind of job it is and the message that
 * the toolbar shows for it.
 */
public class ToolbarJob {

	/** The kind of job. */
	public enum ACTION {
		/** DICOM studies being sent to another location. */
		DICOM_TRANSFER,
		/** DICOM studies being imported. */
		DICOM_IMPORT
	}

	private final ACTION action;

	private final String message;

	public ToolbarJob(ACTION action, String message) {
		this.action = action;
		this.message = message;
	}

	public ACTION getAction() {
		return action;
	}

	public String getMessage() {
		return message;
	}
}
