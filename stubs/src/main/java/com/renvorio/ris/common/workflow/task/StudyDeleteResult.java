/* Stand-in for the host platform's result of deleting studies: the failures per requested procedure id. */
package com.renvorio.ris.common.workflow.task;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class StudyDeleteResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Map<Long, Exception> exceptionMap = new LinkedHashMap<>();

	public Map<Long, Exception> getExceptionMap() {
		return exceptionMap;
	}
}
