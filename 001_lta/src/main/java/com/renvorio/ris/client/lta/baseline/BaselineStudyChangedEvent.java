package com.renvorio.ris.client.lta.baseline;

import com.renvorio.ris.client.domainmodel.ris.BaselineDetails;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;

import java.util.List;

/**
 * Event indicating that a requested procedure has become the baseline, or is no longer the baseline
 */
public class BaselineStudyChangedEvent extends BaselineStudyEvent {

	public BaselineStudyChangedEvent(List<RequestedProcedure> requestedProcedures) {
		super(requestedProcedures);
	}
	
	public BaselineStudyChangedEvent(RequestedProcedure requestedProcedure) {
		super(requestedProcedure);
	}
	
	/**
	 * Returns the details held by the event's own copy, matched by object reference. Null means
	 * the mark was removed. Throws IllegalArgumentException if the event does not concern the
	 * procedure, so check concerns() first.
	 */
	public BaselineDetails getDetails(RequestedProcedure requestedProcedure) {
		int index = indexOf(requestedProcedure);
		if (index != -1) {
			return requestedProcedures.get(index).getBaselineDetails();
		}
		throw new IllegalArgumentException();
	}

}
