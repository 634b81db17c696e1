/* Stand-in for the host platform's failure to create a workflow (process instance), with additional information on why. */
package com.renvorio.ris.common.workflow.exception;

import java.util.LinkedHashMap;
import java.util.Map;

import com.renvorio.hap.localization.exception.LocalizableRuntimeException;

public class ProcessInstanceCreationException extends LocalizableRuntimeException {

	private static final long serialVersionUID = 1L;

	/** The additional information key of the reason the creation failed. */
	public static final String CREATION_FAILURE_REASON_KEY = "CREATION_FAILURE_REASON_KEY";

	private final String workflowName;
	private final Map<String, Object> additionalInfo = new LinkedHashMap<>();

	public ProcessInstanceCreationException(String workflowName, int errorCode) {
		super(errorCode, "The workflow " + workflowName + " could not be created");
		this.workflowName = workflowName;
	}

	public String getWorkflowName() {
		return workflowName;
	}

	public Map<String, Object> getAdditionalInfo() {
		return additionalInfo;
	}
}
