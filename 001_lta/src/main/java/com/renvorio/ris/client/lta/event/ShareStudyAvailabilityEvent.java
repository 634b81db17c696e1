/*
 * Event listing the requested procedures whose study availability is to be shared. A given list is
 * stored as is, while the no-argument form holds an immutable empty list, which listeners cannot
 * add to.
 */
package com.renvorio.ris.client.lta.event;

import com.renvorio.hap.ext.mvp.event.IEvent;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;

import java.util.Collections;
import java.util.List;

public class ShareStudyAvailabilityEvent implements IEvent {

	private final List<RequestedProcedure> items;	
	

	public ShareStudyAvailabilityEvent(List<RequestedProcedure> items) {
		this.items = items;
	}
	
	public ShareStudyAvailabilityEvent() {
		this.items = Collections.emptyList();
	}

	public List<RequestedProcedure> getStudies() {
		return items;
	}

	
	

}
