/* Stand-in for the host platform's access check of attachments by attachment code. */
package com.renvorio.hap.ext.table.controller;

public interface IAttachmentAccessControlExtension {

	boolean canViewAttachment(String attachmentCode);

	boolean canSearchAttachment(String attachmentCode);
}
