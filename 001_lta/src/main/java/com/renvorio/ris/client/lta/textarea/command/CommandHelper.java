package com.renvorio.ris.client.lta.textarea.command;

import com.renvorio.ris.client.lta.textarea.reporting.editors.IReportEditor;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Helps task commands that take the report being written along with the task.
 */
public final class CommandHelper {

	/** The data key that marks report data as an intermediate (not signed) report of the task. */
	public static final String INTERMEDIATE_REPORT_TASK_ID = "intermediateReportTaskId"; //$NON-NLS-1$

	private CommandHelper() {
	}

	/**
	 * The data that binds the report written in the editor to the task as an intermediate report:
	 * the editor's unsaved changes and the task they belong to. Empty without editor or changes.
	 *
	 * @param taskInstance
	 *            the task the report belongs to
	 * @param reportEditor
	 *            the editable report editor, may be null
	 */
	public static Map<String, Serializable> prepareIntermediateReportSaving(TaskInstance taskInstance, IReportEditor reportEditor) {
		Map<String, Serializable> reportData = new LinkedHashMap<>();
		if (reportEditor == null || taskInstance == null) {
			return reportData;
		}
		Map<String, Serializable> changes = reportEditor.getReportChanges();
		if (changes != null && !changes.isEmpty()) {
			reportData.putAll(changes);
			reportData.put(INTERMEDIATE_REPORT_TASK_ID, taskInstance.getId());
		}
		return reportData;
	}
}
