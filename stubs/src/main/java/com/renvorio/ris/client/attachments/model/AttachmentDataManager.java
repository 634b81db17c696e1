/*
 * Stand-in for the attachments bundle's data manager: saves, deletes and tags attachments in the server
 * (the in-memory server). An attachment is listed in its owner's "attachments" (a patient's, an order's or a
 * study's). Deleting a patient level attachment needs the permission ATTACHMENT_DELETE_PATIENT_LEVEL.
 */
package com.renvorio.ris.client.attachments.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.hap.sdo.DataAccessService;
import com.renvorio.hap.sdo.DataObject;
import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.hap.sdo.model.ObjectReference;
import com.renvorio.ris.client.attachments.accesscontrol.AttachmentAccessControlUtil;
import com.renvorio.ris.client.attachments.imaging.general.AttachmentUtilities;
import com.renvorio.ris.client.domainmodel.ris.Attachment;
import com.renvorio.ris.client.domainmodel.ris.AttachmentDefinition;
import com.renvorio.ris.client.domainmodel.ris.ClinicalObject;
import com.renvorio.ris.client.domainmodel.ris.IAttachmentOwner;
import com.renvorio.ris.common.accesscontrol.service.RisAccessControlException;
import com.renvorio.ris.common.attachment.AttachmentScope;
import com.renvorio.ris.common.server.InMemoryServer;

public final class AttachmentDataManager {

	static final String ATTACHMENTS = "attachments";
	static final String TAG = "tag";
	static final String ACTIVE = "active";
	static final String CREATION_DATE = "creationDate";
	static final String DELETED_OR_DEACTIVATED_TAG = "DELETED_OR_DEACTIVATED_TAG";
	static final int ACCESS_DENIED = 64600;

	private static final AttachmentDataManager INSTANCE = new AttachmentDataManager();

	private AttachmentDataManager() {
	}

	public static AttachmentDataManager getInstance() {
		return INSTANCE;
	}

	private static InMemoryServer server() {
		return InMemoryServer.getInstance();
	}

	/** Stores the attachment as a document of the patient; the snapshot holds the stored attachment. */
	public Snapshot savePatientDocument(ObjectReference patient, Attachment attachment, boolean isRemovePage) {
		DataObject owner = server().get(patient);
		if (owner instanceof IAttachmentOwner) {
			attachment.setAttachmentOwner((IAttachmentOwner) owner);
		}
		// A new document is stamped with the time it is stored.
		if (attachment.getIdentity() == null) {
			attachment.set(CREATION_DATE, new Date());
		}
		Attachment saved = server().create(attachment);
		// A document saved again (e.g. with another kind) stays listed once.
		if (owner != null && !holds(owner, saved.getIdentity())) {
			addToAttachments(owner, saved);
		}
		return DataAccessService.createSnapShot(null, saved);
	}

	/** Stores the changed content of an existing attachment; the snapshot holds the stored attachment. */
	public Snapshot updateAttachment(Attachment attachment) {
		Attachment saved = server().update(attachment);
		return DataAccessService.createSnapShot(null, saved);
	}

	/** Throws when the user may not delete the (patient level) attachment. */
	public void checkDeletePermission(Attachment attachment) {
		if (!AttachmentAccessControlUtil.canDeletePatientLevelAttachment()) {
			throw new RisAccessControlException(ACCESS_DENIED, "ATTACHMENT_DELETE_PATIENT_LEVEL",
					"You are not allowed to delete patient documents.");
		}
	}

	/** Removes the attachment and takes it out of the attachments of its owners. */
	public void deleteAttachment(Attachment attachment) {
		checkDeletePermission(attachment);
		Object identity = attachment.getIdentity();
		for (String ownerType : new String[] { "Patient", "ServiceRequest", "RequestedProcedure" }) {
			for (DataObject owner : server().find(ownerType, candidate -> holds(candidate, identity))) {
				List<Object> attachments = new ArrayList<>(owner.getList(ATTACHMENTS));
				attachments.removeIf(held -> held instanceof DataObject && Objects.equals(((DataObject) held).getIdentity(), identity));
				owner.set(ATTACHMENTS, attachments);
				server().update(owner);
			}
		}
		server().remove(attachment);
	}

	/**
	 * Adds an attachment of the definition, tagged with the tag, to each owner; answers the owners' references
	 * with the references of their new attachments. A tag that was deleted or deactivated fails.
	 */
	public Map<ObjectReference, ObjectReference> addTag(List<IAttachmentOwner> owners, AttachmentDefinition definition, ClinicalObject tag) {
		if (tag.getIdentity() != null) {
			DataObject stored = server().get(tag.getObjectReference());
			if (stored == null || Boolean.FALSE.equals(stored.get(ACTIVE))) {
				throw new IllegalStateException(DELETED_OR_DEACTIVATED_TAG);
			}
		}
		Map<ObjectReference, ObjectReference> added = new LinkedHashMap<>();
		for (IAttachmentOwner owner : owners) {
			if (!(owner instanceof DynamicClientModelObject)) {
				continue;
			}
			Attachment attachment = AttachmentUtilities.createAttachment(definition, new byte[0], AttachmentScope.PUBLIC);
			attachment.setAttachmentOwner(owner);
			attachment.set(TAG, tag);
			Attachment saved = server().create(attachment);
			ObjectReference ownerReference = ((DynamicClientModelObject) owner).getObjectReference();
			DataObject stored = server().get(ownerReference);
			if (stored != null) {
				addToAttachments(stored, saved);
			}
			added.put(ownerReference, saved.getObjectReference());
		}
		return added;
	}

	/** Stores the attachment of the owner and lists it in the owner's attachments; answers the stored attachment. */
	public Attachment saveAttachment(IAttachmentOwner owner, Attachment attachment) {
		attachment.setAttachmentOwner(owner);
		Attachment saved = server().create(attachment);
		if (owner instanceof DynamicClientModelObject) {
			DataObject stored = server().get(((DynamicClientModelObject) owner).getObjectReference());
			if (stored != null) {
				addToAttachments(stored, saved);
			}
		}
		return saved;
	}

	private static void addToAttachments(DataObject owner, Attachment attachment) {
		List<Object> attachments = new ArrayList<>(owner.getList(ATTACHMENTS));
		attachments.add(attachment);
		owner.set(ATTACHMENTS, attachments);
		server().update(owner);
	}

	private static boolean holds(DataObject owner, Object identity) {
		for (Object held : owner.getList(ATTACHMENTS)) {
			if (held instanceof DataObject && Objects.equals(((DataObject) held).getIdentity(), identity)) {
				return true;
			}
		}
		return false;
	}
}
