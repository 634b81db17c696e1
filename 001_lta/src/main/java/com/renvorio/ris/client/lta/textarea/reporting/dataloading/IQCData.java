package com.renvorio.ris.client.lta.textarea.reporting.dataloading;

import com.renvorio.ris.client.workflow.model.task.TaskInstance;

/**
 * What the QC work area needs of the item loaded in the text area: whether it is a QC task, and the
 * task (null when a study is loaded).
 */
public interface IQCData {

	/** True when the loaded item is a QC (or QC segment) task. */
	boolean isQC();

	/** The loaded task, or null. */
	TaskInstance getTaskInstance();
}
