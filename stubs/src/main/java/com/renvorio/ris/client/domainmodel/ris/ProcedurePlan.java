/*
 * Stand-in for the host platform's procedure plan of a study: its steps (domainmodel.ris), held in memory as a property map.
 */
package com.renvorio.ris.client.domainmodel.ris;

import com.renvorio.hap.rcp.ListModel;
import com.renvorio.ris.client.domainmodel.core.ClientDomainObject;

public class ProcedurePlan extends ClientDomainObject {

	private static final long serialVersionUID = 1L;

	public ProcedurePlan() {
		super(typeOf(ProcedurePlan.class));
	}

	public ListModel<RequestedProcedurePlanStep> getProcedureSteps() {
		return getListModel("procedureSteps");
	}
}
