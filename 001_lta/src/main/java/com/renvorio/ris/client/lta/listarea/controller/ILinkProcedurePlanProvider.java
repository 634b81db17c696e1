/*
 * Contract for linking a requested procedure to the procedure plan screen and for receiving the
 * currently selected task instance.
 */
package com.renvorio.ris.client.lta.listarea.controller;

import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

public interface ILinkProcedurePlanProvider {
	 void linkToProcedurePlanScreen(RequestedProcedure requestedProcedure);
	 void setCurrentTaskInstance(TaskInstance selectedInstance);
}
