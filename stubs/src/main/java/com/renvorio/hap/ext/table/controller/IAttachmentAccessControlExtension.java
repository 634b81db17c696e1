/* Stand-in for the host platform's IAttachmentAccessControlExtension (com.renvorio.hap.ext.table.controller). */
package com.renvorio.hap.ext.table.controller;

public interface IAttachmentAccessControlExtension {
}
