/* Stand-in for the host platform's generic search (FilterType), written from its callers. */
package com.renvorio.hap.genericsearch.filter.model;

import java.io.Serializable;
import java.util.Objects;

/**
 * Kind of a filter field; decides which editor component the filter gets.
 */
public class FilterType implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final FilterType TextFilterType = new FilterType("text");
	public static final FilterType LocalDateFilterType = new FilterType("localDate");
	public static final FilterType DateFilterType = new FilterType("date");
	public static final FilterType ListFilterType = new FilterType("list");
	public static final FilterType SuggestionFilterType = new FilterType("suggestion");
	public static final FilterType BooleanFilterType = new FilterType("boolean");

	private final String name;

	public FilterType(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof FilterType && Objects.equals(this.name, ((FilterType) obj).name);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(this.name);
	}

	@Override
	public String toString() {
		return this.name;
	}
}
