/*
 * Stand-in for the attachments bundle's permission checks. Permission names (values of the setting
 * "ris.permissions"): ATTACHMENT_ADD_PATIENT_LEVEL, ATTACHMENT_DELETE_PATIENT_LEVEL, and ATTACHMENT_ADD or
 * ATTACHMENT_ADD_<definition code> to add attachments of a definition.
 */
package com.renvorio.ris.client.attachments.accesscontrol;

import com.renvorio.hap.accesscontrol.AccessControlChecker;
import com.renvorio.ris.client.domainmodel.ris.AttachmentDefinition;

public final class AttachmentAccessControlUtil {

	static final String ADD_PATIENT_LEVEL = "ATTACHMENT_ADD_PATIENT_LEVEL";
	static final String DELETE_PATIENT_LEVEL = "ATTACHMENT_DELETE_PATIENT_LEVEL";
	static final String ADD = "ATTACHMENT_ADD";

	private AttachmentAccessControlUtil() {
	}

	public static boolean canAddPatientLevelAttachment() {
		return AccessControlChecker.getInstance().isAlwaysAllowed(ADD_PATIENT_LEVEL);
	}

	public static boolean canDeletePatientLevelAttachment() {
		return AccessControlChecker.getInstance().isAlwaysAllowed(DELETE_PATIENT_LEVEL);
	}

	/** True when the user may add attachments of the definition. */
	public static boolean checkAddPermission(AttachmentDefinition definition) {
		AccessControlChecker checker = AccessControlChecker.getInstance();
		return checker.isAlwaysAllowed(ADD) || definition != null && checker.isAlwaysAllowed(ADD + "_" + definition.getCode());
	}
}
