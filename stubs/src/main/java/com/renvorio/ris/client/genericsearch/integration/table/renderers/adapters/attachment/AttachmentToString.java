/* Stand-in for the host platform's generic search integration (AttachmentToString), written from its callers. */
package com.renvorio.ris.client.genericsearch.integration.table.renderers.adapters.attachment;

import java.util.List;

import com.renvorio.ris.common.server.InMemoryServer;

/**
 * Text of an attachment in a cell: its name; {@link #forDeIdentificationOnly} stands for
 * attachments that may not be shown.
 */
public class AttachmentToString {

	/** Entry shown instead of the attachments of a row that is de-identified. */
	public static final String forDeIdentificationOnly = "*****";

	public String toString(Object attachment) {
		if (attachment == null) {
			return "";
		}
		if (attachment instanceof String) {
			return (String) attachment;
		}
		List<Object> names = InMemoryServer.valuesAt(attachment, "name");
		return names.isEmpty() ? String.valueOf(attachment) : String.valueOf(names.get(0));
	}
}
