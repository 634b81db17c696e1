/* Stand-in for the host platform's generic search (ToComparableComparator), written from its callers. */
package com.renvorio.hap.genericsearch.table.model.support;

import java.util.Comparator;

import com.renvorio.hap.genericsearch.table.view.renderers.sorting.ComparableAdapter;

/**
 * Orders row objects by the comparable their adapter makes of them; nulls last.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class ToComparableComparator implements Comparator<Object> {

	private final ComparableAdapter<Object> toComparable;

	public ToComparableComparator(ComparableAdapter toComparable) {
		this.toComparable = toComparable;
	}

	public ComparableAdapter<Object> getToComparable() {
		return this.toComparable;
	}

	@Override
	public int compare(Object o1, Object o2) {
		Comparable c1 = this.toComparable.toComparable(o1);
		Comparable c2 = this.toComparable.toComparable(o2);
		if (c1 == null) {
			return c2 == null ? 0 : 1;
		}
		return c2 == null ? -1 : c1.compareTo(c2);
	}
}
