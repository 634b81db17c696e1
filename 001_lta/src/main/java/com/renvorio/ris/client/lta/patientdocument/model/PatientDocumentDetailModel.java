/*
 * Wraps one attachment and its patient for the document detail view. The identifier is fixed at
 * construction, while the name and level are read from the attachment's definition each time they
 * are asked for.
 */
package com.renvorio.ris.client.lta.patientdocument.model;

import com.renvorio.hap.sdo.model.LongIdentity;
import com.renvorio.ris.client.domainmodel.person.Patient;
import com.renvorio.ris.client.domainmodel.ris.Attachment;
import com.renvorio.ris.client.domainmodel.ris.AttachmentDefinition;
import com.renvorio.ris.client.domainmodel.ris.ClinicalObject;

public class PatientDocumentDetailModel {

	private Attachment attachment;
	private String identifier;

	private Patient patient;

	public PatientDocumentDetailModel(Attachment attachment, Patient patient) {
		this.attachment = attachment;
		this.patient = patient;
		// The attachment must be non-null and its identity must be a LongIdentity, or construction
		// throws.
		LongIdentity id = (LongIdentity) this.attachment.getIdentity();

		// Definition code, an underscore, then the primary key: code "REF" with key 42 gives
		// "REF_42".
		this.identifier = this.attachment.getAttachmentDefinition().getCode()
				+ "_" + id.getPrimaryKey().longValue();

	}

	public Patient getPatient() {
		return patient;
	}

	public Attachment getAttachment() {
		return attachment;
	}


	public String getName() {
		return attachment != null ? attachment.getAttachmentDefinition()
				.getLocalisedName().getName() : "";
	}

	public String getLevel() {
		AttachmentDefinition ad = attachment.getAttachmentDefinition();
		// The level is the localisable name of the definition's first clinical object, so at least
		// one must be linked.
		String level = ((ClinicalObject) ad.getClinicalObjects().getElementAt(0))
				.getLocalisableName().getName();
		return level;
	}

	public String getIdentifier() {
		return identifier;
	}

}
