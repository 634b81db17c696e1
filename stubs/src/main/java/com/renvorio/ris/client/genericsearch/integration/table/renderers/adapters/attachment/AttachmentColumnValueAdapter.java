/* Stand-in for the host platform's generic search integration (AttachmentColumnValueAdapter), written from its callers. */
package com.renvorio.ris.client.genericsearch.integration.table.renderers.adapters.attachment;

import java.util.List;

import com.renvorio.hap.genericsearch.core.adapter.AbstractValueAdapter;
import com.renvorio.hap.genericsearch.core.adapter.ValueAdapter;
import com.renvorio.ris.common.server.InMemoryServer;

/**
 * The attachments of the object the delegate gives for a row (its property "attachments").
 */
public class AttachmentColumnValueAdapter extends AbstractValueAdapter {

	private static final String ATTACHMENTS = "attachments";

	private final ValueAdapter delegate;

	public AttachmentColumnValueAdapter(ValueAdapter delegate) {
		this.delegate = delegate;
	}

	public ValueAdapter getDelegate() {
		return this.delegate;
	}

	@Override
	protected Object nullSafeGetValue(Object source) {
		return doGetValue(source, Integer.MAX_VALUE);
	}

	/**
	 * @return at most expectedMax attachments of the row
	 */
	public Object doGetValue(Object source, int expectedMax) {
		Object owner = this.delegate.getValue(source);
		List<Object> attachments = owner == null ? new java.util.ArrayList<>() : InMemoryServer.valuesAt(owner, ATTACHMENTS);
		return attachments.size() > expectedMax ? attachments.subList(0, expectedMax) : attachments;
	}

	@Override
	public String getSelectClause() {
		String clause = this.delegate.getSelectClause();
		return clause == null || clause.isEmpty() ? ATTACHMENTS : clause + "," + ATTACHMENTS;
	}
}
