package com.renvorio.ris.client.lta.baseline;

import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;

import java.util.List;

/**
 * Event initiated when the baseline property is being added or removed
 */
public class BaselineStudyProcessingEvent extends BaselineStudyEvent {

	/**
	 * Protected constructors limit sending to this package and subclasses. BaselineStudyAction
	 * sends it before the server call.
	 */
	protected BaselineStudyProcessingEvent(List<RequestedProcedure> requestedProcedures) {
		super(requestedProcedures);
	}
	
	protected BaselineStudyProcessingEvent(RequestedProcedure requestedProcedure) {
		super(requestedProcedure);
	}
	
}
