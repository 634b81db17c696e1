/*
 * Stand-in for the host platform's attachment fields (workflow.ui.actions): the parts of an attachment loaded
 * with the studies of a task.
 */
package com.renvorio.ris.client.workflow.ui.actions;

import com.renvorio.ris.common.typeinfo.ris.AttachmentTypeInfo;

public final class AttachmentProperties {

	private AttachmentProperties() {
	}

	public static AttachmentTypeInfo getSelectClausePart() {
		AttachmentTypeInfo typeInfo = new AttachmentTypeInfo();
		typeInfo.addBlob();
		return typeInfo;
	}
}
