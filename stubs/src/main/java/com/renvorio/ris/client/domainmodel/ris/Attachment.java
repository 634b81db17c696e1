/*
 * Stand-in for the host platform's attachment (a document kept with an order, study or patient) (domainmodel.ris), held in memory as a property map.
 */
package com.renvorio.ris.client.domainmodel.ris;

import com.renvorio.ris.client.domainmodel.core.ClientDomainObject;
import com.renvorio.hap.sdo.Type;

public class Attachment extends ClientDomainObject {

	private static final long serialVersionUID = 1L;

	public Attachment() {
		this(typeOf(Attachment.class));
	}

	protected Attachment(Type type) {
		super(type);
	}

	public AttachmentDefinition getAttachmentDefinition() {
		return value("attachmentDefinition");
	}

	public void setAttachmentDefinition(AttachmentDefinition definition) {
		set("attachmentDefinition", definition);
	}

	public IAttachmentOwner getAttachmetnOwner() {
		return value("attachmentOwner");
	}

	public void setAttachmentOwner(IAttachmentOwner owner) {
		set("attachmentOwner", owner);
	}

	/** The file format of the attachment's content (e.g. "pdf"). */
	public String getFileFormat() {
		return getString("fileFormat");
	}

	public void setFileFormat(String fileFormat) {
		set("fileFormat", fileFormat);
	}

	public Blob getBlob() {
		return value("blob");
	}

	public void setBlob(Blob blob) {
		set("blob", blob);
	}
}
