/* Stand-in for the host platform's definition of how a filter's value is read from a row (its value adapter). */
package com.renvorio.ris.client.platform.ui.generic.selection;

import java.io.Serializable;

import com.renvorio.hap.genericsearch.core.adapter.ValueAdapter;

public class FilterValueDefinition implements Serializable {

	private static final long serialVersionUID = 1L;

	private final transient ValueAdapter valueAdapter;

	public FilterValueDefinition(ValueAdapter valueAdapter) {
		this.valueAdapter = valueAdapter;
	}

	public ValueAdapter getValueAdapter() {
		return valueAdapter;
	}
}
