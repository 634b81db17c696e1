package com.renvorio.ris.client.lta.textarea.pdfattachment.event;

import com.renvorio.hap.ext.mvp.event.IEvent;
import com.renvorio.ris.client.domainmodel.ris.Attachment;

/**
 * Lists showing the attachment are to show it again.
 */
public class AttachmentListRefreshEvent implements IEvent {

	private final Attachment attachment;

	public AttachmentListRefreshEvent(Attachment attachment) {
		this.attachment = attachment;
	}

	public Attachment getAttachment() {
		return attachment;
	}
}
