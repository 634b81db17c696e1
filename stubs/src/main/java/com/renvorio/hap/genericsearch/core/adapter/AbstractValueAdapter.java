/* Stand-in for the host platform's generic search (AbstractValueAdapter), written from its callers. */
package com.renvorio.hap.genericsearch.core.adapter;

public abstract class AbstractValueAdapter implements ValueAdapter {

	@Override
	public Object getValue(Object source) {
		return source == null ? null : nullSafeGetValue(source);
	}

	protected abstract Object nullSafeGetValue(Object source);
}
