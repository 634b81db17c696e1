/*
 * Stand-in for the host platform's domain object WorkstationGroup (domainmodel.core): a group of workstations with shared settings.
 */
package com.renvorio.ris.client.domainmodel.core;

public class WorkstationGroup extends ClientDomainObject {

	private static final long serialVersionUID = 1L;

	public WorkstationGroup() {
		super(typeOf(WorkstationGroup.class));
	}

	public String getCode() {
		return getString("code");
	}

	public boolean isAutomaticImageDownload() {
		return getBoolean("automaticImageDownload");
	}
}
