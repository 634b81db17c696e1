package com.renvorio.ris.client.lta.textarea.pdfattachment.event;

import com.renvorio.hap.ext.mvp.event.IEvent;
import com.renvorio.ris.client.domainmodel.ris.Attachment;

/**
 * The content of an attachment was changed in an attachment viewer.
 */
public class AttachmentUpdatedEvent implements IEvent {

	private final Attachment attachment;

	public AttachmentUpdatedEvent(Attachment attachment) {
		this.attachment = attachment;
	}

	public Attachment getAttachment() {
		return attachment;
	}
}
