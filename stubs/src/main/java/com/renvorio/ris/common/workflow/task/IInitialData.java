/* Stand-in for the host platform's initial data of a task to be created: comment, priority, activity context and workflow variables. */
package com.renvorio.ris.common.workflow.task;

import java.io.Serializable;
import java.util.Map;

public interface IInitialData extends Serializable {

	String getComment();

	void setComment(String comment);

	PriorityLevel getPriorityLevel();

	void setPriorityLevel(PriorityLevel priorityLevel);

	String getActivityContext();

	void setActivityContext(String activityContext);

	/** Sets a workflow variable (see WorkflowVariableNames) of the task to be created. */
	void setVariable(String name, Object value);

	Map<String, Object> getVariables();
}
