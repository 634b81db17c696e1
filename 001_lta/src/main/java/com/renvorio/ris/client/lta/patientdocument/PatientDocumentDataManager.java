/*
 * Loads the blob content of a local attachment on demand. If the content is missing, it refetches
 * the attachment by primary key through the attachment service, using a select clause that
 * includes the blob and its content. It then sets the fetched blob on the given attachment.
 */
package com.renvorio.ris.client.lta.patientdocument;

import com.renvorio.hap.jboss.client.platform.JBossPlatform;
import com.renvorio.hap.sdo.DataAccessService;
import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.hap.sdo.model.LongIdentity;
import com.renvorio.ris.client.domainmodel.ris.Attachment;
import com.renvorio.ris.client.domainmodel.ris.Blob;
import com.renvorio.ris.common.services.IAttachmentService;
import com.renvorio.ris.common.typeinfo.ris.AttachmentTypeInfo;
import com.renvorio.ris.common.typeinfo.ris.BlobTypeInfo;

import java.util.Collections;
import java.util.List;

/**
 *
 * For data loading.<br>
 */
public class PatientDocumentDataManager {
    /**
     * Looked up once at class load and shared by every instance.
     */
    private static IAttachmentService attachmentService = (IAttachmentService) JBossPlatform.getPlatform().getService(IAttachmentService.class);
    private static final String ATTACHMENT_SELECT_CLAUSE;
    static {
        AttachmentTypeInfo attachmentTypeInfo = new AttachmentTypeInfo();
        // The select clause is built once and covers the attachment, its blob and the blob
        // content.
        attachmentTypeInfo.addBlob().addBlobContent();
        ATTACHMENT_SELECT_CLAUSE = attachmentTypeInfo.toString();
    }

    public PatientDocumentDataManager() {
    }

    /**
     * Mutates attr in place. It returns without fetching when the owner is remote or the content
     * is already available.
     */
    public void loadAttachmentBlobContent(Attachment attr) {
        if (attr.getAttachmetnOwner() != null) {
            if (attr.getAttachmetnOwner().isRemote()) {// the blob content of remote attachments is not loaded here
                return;
            }
        }
        Blob blob = attr.getBlob();
        if (blob.isAvailable(BlobTypeInfo.MetaData.BLOBCONTENT)) {
            return;
        }
        long id = ((LongIdentity) attr.getIdentity()).getPrimaryKey();
        Snapshot snapshot = attachmentService.getAttachments(Collections.singletonList(id), ATTACHMENT_SELECT_CLAUSE);
        List<?> result = DataAccessService.getRootObjects(snapshot);

        // Takes the snapshot's first root object as the requested attachment.
        Attachment loaded = (Attachment) result.get(0);
        attr.setBlob(loaded.getBlob());
    }

}
