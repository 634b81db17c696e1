/* Stand-in for the host platform's generic search (ValueAdaptingComparator), written from its callers. */
package com.renvorio.hap.genericsearch.table.view.renderers.sorting;

import java.util.Comparator;

import com.renvorio.hap.genericsearch.core.adapter.ValueAdapter;

/**
 * Orders row objects by their adapted values: comparables by their order, other values by text;
 * nulls last.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class ValueAdaptingComparator implements Comparator<Object> {

	private final ValueAdapter valueAdapter;

	public ValueAdaptingComparator(ValueAdapter valueAdapter) {
		this.valueAdapter = valueAdapter;
	}

	@Override
	public int compare(Object o1, Object o2) {
		Object v1 = this.valueAdapter.getValue(o1);
		Object v2 = this.valueAdapter.getValue(o2);
		if (v1 == null) {
			return v2 == null ? 0 : 1;
		}
		if (v2 == null) {
			return -1;
		}
		if (v1 instanceof Comparable && v1.getClass().isInstance(v2)) {
			return ((Comparable) v1).compareTo(v2);
		}
		return String.valueOf(v1).compareToIgnoreCase(String.valueOf(v2));
	}
}
