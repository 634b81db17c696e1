package com.renvorio.ris.client.lta.textarea.event;

import com.renvorio.hap.ext.mvp.event.IEvent;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.domainmodel.ris.ServiceRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the lists of studies added to the comparison which of their studies belong to an order
 * (service request); the lists answer with setAssociatedStudies.
 */
public class AddedComparisonStudiesAssociatedEvent implements IEvent {

	private final ServiceRequest serviceRequest;
	private final List<RequestedProcedure> associatedStudies = new ArrayList<>();

	public AddedComparisonStudiesAssociatedEvent(ServiceRequest serviceRequest) {
		this.serviceRequest = serviceRequest;
	}

	public ServiceRequest getServiceRequest() {
		return serviceRequest;
	}

	/** True when the order is the one asked about. */
	public boolean isSameServiceRequest(ServiceRequest other) {
		return serviceRequest != null && other != null && serviceRequest.isSameObject(other);
	}

	public synchronized void setAssociatedStudies(List<RequestedProcedure> studies) {
		associatedStudies.clear();
		if (studies != null) {
			associatedStudies.addAll(studies);
		}
	}

	public synchronized List<RequestedProcedure> getAssociatedStudies() {
		return new ArrayList<>(associatedStudies);
	}
}
