/*
 * Stand-in for the host platform's performed procedure step (an acquisition done on a modality) (domainmodel.ris), held in memory as a property map.
 */
package com.renvorio.ris.client.domainmodel.ris;

import com.renvorio.ris.client.domainmodel.core.ClientDomainObject;

public class PerformedProcedureStep extends ClientDomainObject {

	private static final long serialVersionUID = 1L;

	public PerformedProcedureStep() {
		super(typeOf(PerformedProcedureStep.class));
	}

	public Modality getModality() {
		return value("modality");
	}
}
