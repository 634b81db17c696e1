/*
 * Stand-in for the host platform's scheduled procedure step (a planned acquisition: room, start time) (domainmodel.ris), held in memory as a property map.
 */
package com.renvorio.ris.client.domainmodel.ris;

import com.renvorio.hap.base.types.Timestamp;
import com.renvorio.ris.client.domainmodel.core.ClientDomainObject;

public class ScheduledProcedureStep extends ClientDomainObject {

	private static final long serialVersionUID = 1L;

	public ScheduledProcedureStep() {
		super(typeOf(ScheduledProcedureStep.class));
	}

	public AcquisitionRoom getAcquisitionRoom() {
		return value("acquisitionRoom");
	}

	public Timestamp getStartTime() {
		return value("startTime");
	}
}
