/*
 * Base event that holds the affected requested procedures. Listeners test membership with
 * concerns, which matches by object reference rather than by instance identity.
 */
package com.renvorio.ris.client.lta.baseline;

import com.renvorio.hap.ext.mvp.event.IEvent;
import com.renvorio.hap.ext.mvp.util.Assert;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * {@link IEvent} signalling that {@link RequestedProcedure}s have been changed
 */
public abstract class BaselineStudyEvent implements IEvent {

	protected List<RequestedProcedure> requestedProcedures;

	public BaselineStudyEvent(List<RequestedProcedure> requestedProcedures) {
		// The list is copied so later changes to the caller's list do not alter the event.
		this.requestedProcedures = new ArrayList<RequestedProcedure>(requestedProcedures);
	}
	
	public BaselineStudyEvent(RequestedProcedure requestedProcedure) {
		Assert.notNull(requestedProcedure, "requestedProcedure must not be null");
		this.requestedProcedures = Arrays.asList(requestedProcedure);
	}

	public boolean concerns(RequestedProcedure requestedProcedure) {
		return requestedProcedure != null && indexOf(requestedProcedure) != -1;
	}
	
	protected int indexOf(RequestedProcedure requestedProcedure) {
		if (requestedProcedure != null) {
			for (int i = 0; i < requestedProcedures.size(); i++) {
				// refersTo lets a different instance of the same procedure, such as a cached copy,
				// match. A null input or no match yields -1.
				if (requestedProcedure.getObjectReference().refersTo(requestedProcedures.get(i))) {
					return i;
				}
			}
		}
		return -1;
	}

}
