/*
 * Pairs a requested procedure with an active flag fixed at construction; the loader's status
 * lookup produces these, and the cycle list modifier only reads isActive from them.
 */
package com.renvorio.ris.client.lta.imaging.controller;

import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;

public class RequestedProcedureWithActiveStatus
{
	private final RequestedProcedure procedure;
	private final boolean isActive;
	
	public RequestedProcedureWithActiveStatus(RequestedProcedure procedure, boolean isActive)
	{
		this.procedure = procedure;
		this.isActive = isActive;
	}
	
	public RequestedProcedure getProcedure()
	{
		return procedure;
	}
	
	public boolean isActive()
	{
		return isActive;
	}
}
