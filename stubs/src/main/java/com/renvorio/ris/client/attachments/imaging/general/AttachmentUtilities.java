/* Stand-in for the attachments bundle's attachment utilities: a new attachment of a definition holding a file's content. */
package com.renvorio.ris.client.attachments.imaging.general;

import com.renvorio.ris.client.domainmodel.ris.Attachment;
import com.renvorio.ris.client.domainmodel.ris.AttachmentDefinition;
import com.renvorio.ris.client.domainmodel.ris.Blob;
import com.renvorio.ris.client.domainmodel.ris.BlobContent;
import com.renvorio.ris.common.attachment.AttachmentScope;
import com.renvorio.ris.common.typeinfo.ris.BlobTypeInfo;

public final class AttachmentUtilities {

	static final String SCOPE = "scope";

	private AttachmentUtilities() {
	}

	public static Attachment createAttachment(AttachmentDefinition definition, byte[] content, AttachmentScope scope) {
		BlobContent blobContent = new BlobContent();
		blobContent.setBlob(content);
		Blob blob = new Blob();
		blob.set(BlobTypeInfo.MetaData.BLOBCONTENT, blobContent);
		Attachment attachment = new Attachment();
		attachment.setAttachmentDefinition(definition);
		attachment.setBlob(blob);
		attachment.set(SCOPE, scope);
		return attachment;
	}
}
