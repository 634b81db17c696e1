/* Stand-in for the host platform's generic search (ValueCachingAdapter), written from its callers. */
package com.renvorio.hap.genericsearch.table.controller.cache;

import com.renvorio.hap.genericsearch.core.adapter.ValueAdapter;

/**
 * Adapter that keeps the values of its delegate in a value cache.
 */
public class ValueCachingAdapter implements ValueAdapter {

	private final ValueAdapter delegate;
	private final ValueCache cache;

	public ValueCachingAdapter(ValueAdapter delegate, ValueCache cache) {
		this.delegate = delegate;
		this.cache = cache;
	}

	public ValueAdapter getDelegate() {
		return this.delegate;
	}

	@Override
	public Object getValue(Object source) {
		return this.cache.get(this, source, this.delegate::getValue);
	}

	@Override
	public String getSelectClause() {
		return this.delegate.getSelectClause();
	}
}
