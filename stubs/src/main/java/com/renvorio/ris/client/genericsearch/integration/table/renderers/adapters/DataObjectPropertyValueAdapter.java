/* Stand-in for the host platform's generic search integration (DataObjectPropertyValueAdapter), written from its callers. */
package com.renvorio.ris.client.genericsearch.integration.table.renderers.adapters;

import java.util.List;

import com.renvorio.hap.genericsearch.core.adapter.ValueAdapter;
import com.renvorio.hap.sdo.DataObject;
import com.renvorio.ris.common.server.InMemoryServer;

/**
 * Reads a property path from the data object the delegate adapter gives.
 */
public class DataObjectPropertyValueAdapter implements ValueAdapter {

	private final ValueAdapter delegate;
	private final String property;

	public DataObjectPropertyValueAdapter(ValueAdapter delegate, String property) {
		this.delegate = delegate;
		this.property = property;
	}

	@Override
	public Object getValue(Object source) {
		Object object = this.delegate.getValue(source);
		if (!(object instanceof DataObject)) {
			return null;
		}
		List<Object> values = InMemoryServer.valuesAt(object, this.property);
		if (values.isEmpty()) {
			return null;
		}
		return values.size() == 1 ? values.get(0) : values;
	}

	@Override
	public String getSelectClause() {
		return this.property;
	}
}
