/* Stand-in for the host platform's per-task overrides of workflow behaviour, kept as a task variable. */
package com.renvorio.ris.common.workflow;

import java.io.Serializable;

public class WorkflowOverrides implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean triggerWorkflowsOnImageChange = true;

	public void setTriggerWorkflowsOnImageChange(boolean triggerWorkflowsOnImageChange) {
		this.triggerWorkflowsOnImageChange = triggerWorkflowsOnImageChange;
	}
}
