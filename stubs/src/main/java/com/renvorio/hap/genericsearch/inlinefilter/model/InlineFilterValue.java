/* Stand-in for the host platform's generic search (InlineFilterValue), written from its callers. */
package com.renvorio.hap.genericsearch.inlinefilter.model;

/**
 * The value entered in one column filter.
 */
public class InlineFilterValue<T> {

	private T value;

	@SuppressWarnings("unchecked")
	public void setValue(Object value) {
		this.value = (T) value;
	}

	public T getValue() {
		return this.value;
	}

	public boolean hasValue() {
		return this.value != null && !"".equals(this.value);
	}
}
