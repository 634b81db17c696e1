/*
 * Keeps a patient's loaded attachment list in step with attachment edits made elsewhere, and
 * filters attachment definitions against a reference-data cache. Each list-changing method first
 * checks that the patient is non-null and that its attachments property is available, so a list
 * that was never loaded is left alone. Attachments are matched by their Long primary key. The two
 * sync variants also need the current workspace controller to be the patient document page opened
 * from the order editor overview. The definition filter does not depend on the other methods.
 */
package com.renvorio.ris.client.lta.patientdocument.view;

import com.renvorio.hap.rcp.ListModel;
import com.renvorio.hap.sdo.DataObject;
import com.renvorio.hap.sdo.model.LongIdentity;
import com.renvorio.hap.workspace.controller.WorkspaceUtilities;
import com.renvorio.ris.client.domainmodel.person.Patient;
import com.renvorio.ris.client.domainmodel.ris.Attachment;
import com.renvorio.ris.client.domainmodel.ris.AttachmentDefinition;
import com.renvorio.ris.client.lta.patientdocument.controller.PatientDocumentPageController;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.ui.utility.ReferenceDataCache;
import com.renvorio.ris.client.viewfile.model.FileContent;
import com.renvorio.ris.common.typeinfo.ris.AttachmentDefinitionTypeInfo;
import com.renvorio.ris.common.typeinfo.ris.AttachmentTypeInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dcm4chee.archive.entity.typeinfo.PatientTypeInfo;

public class PatientDocumentUtil {

    /**
     * Removes every entry whose primary key equals toBeRemoved's key, so duplicates all go. It
     * uses the iterator's own remove rather than changing the list while a loop walks it.
     * toBeRemoved's key is read again on each pass.
     */
    public static void remove(Patient patient, Attachment toBeRemoved) {
        if (!loadedAttachments(patient)) {
            return;
        }

        ListModel<Attachment> pAttachments = patient.getAttachments();
        Iterator<Attachment> pItr = pAttachments.iterator();
        while (pItr.hasNext()) {
            Attachment attachment = pItr.next();
            Long attachmentPK = ((LongIdentity) attachment.get(AttachmentTypeInfo.MetaData.PRIMARYKEY)).getPrimaryKey();
            Long toBeRemovedPK = ((LongIdentity) toBeRemoved.get(AttachmentTypeInfo.MetaData.PRIMARYKEY)).getPrimaryKey();
            if (attachmentPK.equals(toBeRemovedPK)) {
                pItr.remove();
            }
        }
    }

    /**
     * Adds without any duplicate check. It does nothing when the patient is null or its
     * attachments are not loaded.
     */
    public static void add(Patient patient, Attachment toBeAdded) {
        if (!loadedAttachments(patient)) {
            return;
        }

        patient.addAttachment(toBeAdded);
    }

    /**
     * Copies the viewer's current bytes into the blob of each attachment whose key matches
     * primaryKey. Rotated content wins when present; otherwise the original content is stored. For
     * example, after a rotation, getRotatedContent is non-null and those bytes replace the blob.
     */
    public static void sync(Patient patient, Long primaryKey, FileContent currentLoaded) {
        if (!isFromOrderPageToPatientDocumentPage()) {
            return;
        }

        if (!loadedAttachments(patient)) {
            return;
        }

        Iterator<Attachment> itr = patient.getAttachments().iterator();
        while (itr.hasNext()) {
            Attachment attachment = itr.next();
            if (primaryKey.equals(((LongIdentity) attachment.getIdentity()).getPrimaryKey())) {
                byte[] content = (currentLoaded.getRotatedContent() == null ? currentLoaded.getContent() : currentLoaded.getRotatedContent());
                attachment.getBlob().getBlobContent().setBlob(content);
            }
        }
    }

    /**
     * Replaces the stored copy: every entry with the updated attachment's key is removed, then
     * updatedAttachment is added once. That leaves a single entry for that key. If nothing
     * matched, the attachment is still added. A null updatedAttachment is ignored.
     */
    public static void sync(Patient patient, Attachment updatedAttachment) {
        if (!isFromOrderPageToPatientDocumentPage()) {
            return;
        }

        if (!loadedAttachments(patient)) {
            return;
        }

        if (updatedAttachment == null) {
            return;
        }

        Long primaryKey = ((LongIdentity) updatedAttachment.getIdentity()).getPrimaryKey();

        Iterator<Attachment> itr = patient.getAttachments().iterator();
        while (itr.hasNext()) {
            Attachment attachment = itr.next();
            if (primaryKey.equals(((LongIdentity) attachment.getIdentity()).getPrimaryKey())) {
                itr.remove();
            }
        }
        patient.addAttachment(updatedAttachment);
    }

    @SuppressWarnings("deprecation")
    private static boolean isFromOrderPageToPatientDocumentPage() {
        Object controller = WorkspaceUtilities.getWorkspaceController(JRisPlatform.getPlatform().getDesktopForm()).getCurrentController();
        if (!(controller instanceof PatientDocumentPageController)) {
            return false;
        }
        PatientDocumentPageController pController = (PatientDocumentPageController) controller;
        return "order.editor.overview".equals(pController.getFromId());
    }

    @SuppressWarnings("deprecation")
    private static boolean loadedAttachments(Patient patient) {
        if (patient == null) {
            return false;
        }
        return patient.isAvailable(PatientTypeInfo.MetaData.ATTACHMENTS);
    }

    /**
     * Keeps, in server order, each definition whose code equals the CODE of some non-null cached
     * entry. A definition with a null code is always dropped. Each entry is cast to
     * AttachmentDefinition, so the input must hold only such objects. The cache list is scanned
     * once per server definition.
     */
    public static List<DataObject> excludeAttachmentDefinitionNotInCache (List<DataObject> attachmentDefinitionsFromServer) {

        List<DataObject> ret = new ArrayList<>();
        List<DataObject> cachedAttachmentList = ReferenceDataCache.getData("ATTACHMENT_CLINICAL_OBJECTS_ATTACHMENT_DEF");
        for(DataObject attachmentDefinitionFromServer: attachmentDefinitionsFromServer){
            String code = ((AttachmentDefinition) attachmentDefinitionFromServer).getCode();
            if(cachedAttachmentList
                    .stream()
                    .anyMatch(att -> att != null && code != null && code.equals(att.get(AttachmentDefinitionTypeInfo.MetaData.CODE)))){
                ret.add(attachmentDefinitionFromServer);
            }
        }
        return ret;
    }


}
