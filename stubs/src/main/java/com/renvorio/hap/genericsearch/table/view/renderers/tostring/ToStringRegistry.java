/* Stand-in for the host platform's generic search (ToStringRegistry), written from its callers. */
package com.renvorio.hap.genericsearch.table.view.renderers.tostring;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Text of a cell value by its class; values of unregistered classes show their toString.
 */
public class ToStringRegistry {

	private final Map<Class<?>, Function<Object, String>> converters = new LinkedHashMap<>();

	@SuppressWarnings("unchecked")
	public <T> void register(Class<T> type, Function<? super T, String> converter) {
		this.converters.put(type, (Function<Object, String>) converter);
	}

	public String toString(Object value) {
		if (value == null) {
			return "";
		}
		for (Map.Entry<Class<?>, Function<Object, String>> entry : this.converters.entrySet()) {
			if (entry.getKey().isInstance(value)) {
				return entry.getValue().apply(value);
			}
		}
		if (value instanceof com.renvorio.hap.base.types.Timestamp) {
			value = ((com.renvorio.hap.base.types.Timestamp) value).getJDKDate();
		}
		if (value instanceof java.util.Date) {
			return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format((java.util.Date) value);
		}
		if (value instanceof java.util.Collection) {
			StringBuilder text = new StringBuilder();
			for (Object element : (java.util.Collection<?>) value) {
				if (text.length() > 0) {
					text.append(", ");
				}
				text.append(toString(element));
			}
			return text.toString();
		}
		return String.valueOf(value);
	}
}
