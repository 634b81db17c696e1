/* Stand-in for the host platform's generic search (ValueCache), written from its callers. */
package com.renvorio.hap.genericsearch.table.controller.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * Adapted cell values of a table, per column and row key, until invalidated.
 */
public class ValueCache {

	private static final Object NULL = new Object();

	private final Map<Object, Map<Object, Object>> values = new ConcurrentHashMap<>();
	private Function<Object, Object> cacheKeyProvider = new SourceCacheKeyProvider();

	public void setCacheKeyProvider(Function<Object, Object> cacheKeyProvider) {
		this.cacheKeyProvider = cacheKeyProvider;
	}

	public Object get(Object column, Object source, Function<Object, Object> compute) {
		Map<Object, Object> columnValues = this.values.computeIfAbsent(column, c -> new ConcurrentHashMap<>());
		Object key = this.cacheKeyProvider.apply(source);
		if (key == null) {
			return compute.apply(source);
		}
		Object value = columnValues.computeIfAbsent(key, k -> {
			Object computed = compute.apply(source);
			return computed == null ? NULL : computed;
		});
		return value == NULL ? null : value;
	}

	public void invalidate() {
		this.values.clear();
	}

	public void invalidate(Object source) {
		Object key = this.cacheKeyProvider.apply(source);
		if (key != null) {
			this.values.values().forEach(m -> m.remove(key));
		}
	}
}
