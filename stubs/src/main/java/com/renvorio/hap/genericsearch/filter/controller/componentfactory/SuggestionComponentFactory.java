/* Stand-in for the host platform's generic search (SuggestionComponentFactory), written from its callers. */
package com.renvorio.hap.genericsearch.filter.controller.componentfactory;

import java.util.HashMap;
import java.util.Map;

import com.renvorio.hap.genericsearch.filter.model.Filter;

/**
 * Editor of suggestion filters: a text field; the provider tells whether several values may be
 * chosen.
 */
public class SuggestionComponentFactory extends TextComponentFactory {

	private final Map<String, ListProvider> providers = new HashMap<>();

	public void registerProvider(Filter filter, ListProvider provider) {
		this.providers.put(filter.getCode(), provider);
	}

	public ListProvider getProvider(Filter filter) {
		ListProvider provider = filter == null ? null : this.providers.get(filter.getCode());
		return provider != null ? provider : java.util.Collections::emptyList;
	}
}
