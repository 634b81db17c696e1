/* Stand-in for the host platform's generic search (SourceCacheKeyProvider), written from its callers. */
package com.renvorio.hap.genericsearch.table.controller.cache;

import java.util.function.Function;

/**
 * Caches values under the row object itself.
 */
public class SourceCacheKeyProvider implements Function<Object, Object> {

	@Override
	public Object apply(Object source) {
		return source;
	}
}
