/* Stand-in for the host platform's changes the client made to a task (variables, report data) sent along with a task action. */
package com.renvorio.ris.common.workflow.task;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class UpdatedData implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Map<String, Object> values = new LinkedHashMap<>();

	/** The changed values by property or variable name. */
	public Map<String, Object> getValues() {
		return values;
	}
}
