/* Stand-in for the host platform's generic search integration (AttachmentColumnValueAdapter), written from its callers. */
package com.renvorio.ris.client.genericsearch.integration.table.renderers.adapters.attachment;

public class AttachmentColumnValueAdapter implements com.renvorio.hap.genericsearch.core.adapter.ValueAdapter {
	public Object getValue(Object source) {
		return source;
	}
}
