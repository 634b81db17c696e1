/* Stand-in for the host platform's suggestions of several kinds of stored objects: those of each item, in the items' order. */
package com.renvorio.ris.client.platform.suggestion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.renvorio.hap.ext.components.suggestionbox.data.ISuggestion;
import com.renvorio.hap.ext.components.suggestionbox.data.ISuggestionDataProvider;
import com.renvorio.hap.ext.components.suggestionbox.data.SuggestionProviderType;

public class CompoundSdoSuggestionDataProvider implements ISuggestionDataProvider<SdoSuggestion, Object> {

	private final List<SdoSuggestionDataProvider> providers = new ArrayList<>();
	private Collection<Object> fixedSuggestions = new ArrayList<>();

	public CompoundSdoSuggestionDataProvider(List<CompoundItem> items) {
		for (CompoundItem item : items) {
			providers.add(new SdoSuggestionDataProvider(item.getServiceClassname(), item.getClassname(), item.getSdoPath()));
		}
	}

	@Override
	public Collection<SdoSuggestion> getSuggestions(String searchValue, int maximum, List<? extends ISuggestion<?>> blocked) {
		List<SdoSuggestion> suggestions = new ArrayList<>();
		for (SdoSuggestionDataProvider provider : providers) {
			suggestions.addAll(provider.getSuggestions(searchValue, maximum - suggestions.size(), blocked));
			if (maximum > 0 && suggestions.size() >= maximum) {
				break;
			}
		}
		return suggestions;
	}

	@Override
	public Integer getTotalSuggestionCount(String searchValue, List<? extends ISuggestion<?>> blocked) {
		int total = 0;
		for (SdoSuggestionDataProvider provider : providers) {
			total += provider.getTotalSuggestionCount(searchValue, blocked);
		}
		return total;
	}

	@Override
	public SuggestionProviderType getType() {
		return SuggestionProviderType.UNKNOWN;
	}

	@Override
	public Collection<Object> getFixedSuggestions() {
		return fixedSuggestions;
	}

	@Override
	public void setFixedSuggestions(Collection<Object> suggestions) {
		fixedSuggestions = suggestions == null ? new ArrayList<>() : new ArrayList<>(suggestions);
	}
}
