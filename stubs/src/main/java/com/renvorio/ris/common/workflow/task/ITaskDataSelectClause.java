/* Stand-in for the host platform's select clause of the task data a task action returns. */
package com.renvorio.ris.common.workflow.task;

import java.io.Serializable;

@FunctionalInterface
public interface ITaskDataSelectClause extends Serializable {

	String getSelectClause();
}
