/*
 * Stand-in for the host platform's domain object Workstation (domainmodel.core): a client workstation and the workstation group it belongs to.
 */
package com.renvorio.ris.client.domainmodel.core;

public class Workstation extends ClientDomainObject {

	private static final long serialVersionUID = 1L;

	public Workstation() {
		super(typeOf(Workstation.class));
	}

	public WorkstationGroup getWorkstationGroup() {
		return value("workstationGroup");
	}
}
