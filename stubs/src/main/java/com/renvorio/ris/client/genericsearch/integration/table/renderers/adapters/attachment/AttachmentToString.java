/* Stand-in for the host platform's generic search integration (AttachmentToString), written from its callers. */
package com.renvorio.ris.client.genericsearch.integration.table.renderers.adapters.attachment;

public class AttachmentToString {
}
