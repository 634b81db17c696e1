/* Stand-in for the host platform's generic search (ComparableAdapter), written from its callers. */
package com.renvorio.hap.genericsearch.table.view.renderers.sorting;

/**
 * Makes a sortable value of a row object.
 */
public interface ComparableAdapter<T> {

	@SuppressWarnings("rawtypes")
	Comparable toComparable(T source);
}
