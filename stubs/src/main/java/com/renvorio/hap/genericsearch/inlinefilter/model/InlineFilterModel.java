/* Stand-in for the host platform's generic search (InlineFilterModel), written from its callers. */
package com.renvorio.hap.genericsearch.inlinefilter.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Column filter values by column identifier, and whether they currently hide rows.
 */
public class InlineFilterModel {

	private final Map<Object, InlineFilterValue<?>> values = new LinkedHashMap<>();
	private boolean filtered;

	public Map<Object, InlineFilterValue<?>> getValues() {
		return this.values;
	}

	public InlineFilterValue<?> getValue(Object columnIdentifier) {
		return this.values.computeIfAbsent(columnIdentifier, k -> new InlineFilterValue<Object>());
	}

	/**
	 * @return whether no column filter holds a value
	 */
	public boolean isEmpty() {
		return this.values.values().stream().noneMatch(InlineFilterValue::hasValue);
	}

	public boolean isFiltered() {
		return this.filtered;
	}

	public void setFiltered(boolean filtered) {
		this.filtered = filtered;
	}
}
