/*
 * Stand-in for the PACS client's scoped object provider: creates one object per scope with the given
 * factory and hands the same object out for that scope afterwards (held as long as the scope is).
 */
package com.renvorio.pacs.scope;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Function;

@SuppressWarnings("rawtypes")
public class ScopedObjectProvider<T, S extends IScope> implements IScopedObjectProvider {

	private final Function<S, T> factory;
	private final Map<IScope, T> objects = new WeakHashMap<>();

	public ScopedObjectProvider(Function<S, T> factory) {
		this.factory = factory;
	}

	@Override
	@SuppressWarnings("unchecked")
	public synchronized Object provide(IScope scope) {
		T object = objects.get(scope);
		if (object == null) {
			object = factory.apply((S) scope);
			objects.put(scope, object);
		}
		return object;
	}
}
