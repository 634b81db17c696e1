/* Stand-in for the host platform's initial data of a task to be created. */
package com.renvorio.ris.common.workflow.task;

import java.util.LinkedHashMap;
import java.util.Map;

public class InitialData implements IInitialData {

	private static final long serialVersionUID = 1L;

	private String comment;
	private PriorityLevel priorityLevel;
	private String activityContext;
	private final Map<String, Object> variables = new LinkedHashMap<>();

	@Override
	public String getComment() {
		return comment;
	}

	@Override
	public void setComment(String comment) {
		this.comment = comment;
	}

	@Override
	public PriorityLevel getPriorityLevel() {
		return priorityLevel;
	}

	@Override
	public void setPriorityLevel(PriorityLevel priorityLevel) {
		this.priorityLevel = priorityLevel;
	}

	@Override
	public String getActivityContext() {
		return activityContext;
	}

	@Override
	public void setActivityContext(String activityContext) {
		this.activityContext = activityContext;
	}

	@Override
	public void setVariable(String name, Object value) {
		variables.put(name, value);
	}

	/** The workflow variable of that name, or null. */
	public Object getVariable(String name) {
		return variables.get(name);
	}

	@Override
	public Map<String, Object> getVariables() {
		return variables;
	}
}
