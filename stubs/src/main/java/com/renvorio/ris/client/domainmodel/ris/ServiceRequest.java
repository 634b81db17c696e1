/*
 * Stand-in for the host platform's service request (the order a study belongs to): the patient, the requesting physician and the order's attachments (domainmodel.ris), held in memory as a property map.
 */
package com.renvorio.ris.client.domainmodel.ris;

import com.renvorio.hap.rcp.ListModel;
import com.renvorio.ris.client.domainmodel.core.ClientDomainObject;
import com.renvorio.ris.client.domainmodel.person.Patient;
import com.renvorio.ris.client.domainmodel.person.Professional;

public class ServiceRequest extends ClientDomainObject implements IAttachmentOwner {

	private static final long serialVersionUID = 1L;

	public ServiceRequest() {
		super(typeOf(ServiceRequest.class));
	}

	public Patient getPatient() {
		return value("patient");
	}

	public Professional getRequestingPhysician() {
		return value("requestingPhysician");
	}

	public ListModel<Attachment> getAttachments() {
		return getListModel("attachments");
	}
}
