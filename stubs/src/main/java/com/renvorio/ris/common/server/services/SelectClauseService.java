/* Stand-in for the host server's select clause service: the data a query list notification carries about a task. */
package com.renvorio.ris.common.server.services;

import com.renvorio.ris.common.services.ISelectClauseService;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;

public class SelectClauseService extends ServiceSupport implements ISelectClauseService {

	@Override
	public String getQueryListNotificationSelectClause() {
		RisTaskInstanceTypeInfo task = new RisTaskInstanceTypeInfo();
		task.addTaskType().addActivity();
		task.addResponsibles();
		task.addPerformer();
		task.addRequestedProcedures();
		return task.toString();
	}
}
