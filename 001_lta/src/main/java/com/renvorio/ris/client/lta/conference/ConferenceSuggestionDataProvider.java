/*
 * Supplies conference suggestions by filtering the conference list held by ListAreaCache with a
 * case-insensitive substring match on each localised label name. getSuggestions wraps the matches
 * with ConferenceSuggestionBox.convertForward, removes blocked values, sorts them when a
 * comparator is set and keeps at most DEFAULT_MAX_RESULTS. getTotalSuggestionCount applies the
 * same match and length limit but does not remove blocked values or cap the result, so its count
 * can exceed the number of suggestions returned.
 */
package com.renvorio.ris.client.lta.conference;

import com.renvorio.hap.ext.components.suggestionbox.data.ISuggestion;
import com.renvorio.ris.client.lta.listarea.ListAreaCache;
import com.renvorio.ris.client.lta.listarea.model.Conference;
import com.renvorio.ris.client.platform.suggestion.SdoSuggestion;
import com.renvorio.ris.client.platform.suggestion.SdoSuggestionDataProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class ConferenceSuggestionDataProvider extends SdoSuggestionDataProvider {

	protected static final int DEFAULT_MAX_RESULTS = 25;

	public ConferenceSuggestionDataProvider(String serviceClassname, String classname, String sdoPath) {
		super(serviceClassname, classname, sdoPath);
	}

	@Override
	public Collection<SdoSuggestion> getSuggestions(String searchValue, int maximum,
			List<? extends ISuggestion<?>> blocked) {

		// ignore overly long search values
		if (searchValue.length() > 200) {
			// Both methods treat a search longer than 200 characters as having no matches: an
			// empty list here and 0 in the count.
			return Collections.emptyList();
		}

		List<SdoSuggestion> suggestions = new ArrayList<>();

		List<Conference> conferences = ListAreaCache.getUnmodifiableConferences();

		// Both sides are upper-cased, so a search for "tum" matches a label such as "Tumor Board".
		suggestions = conferences.stream().filter(
				c -> c.getLocalisedLabel().getName().toUpperCase().contains(searchValue.toUpperCase()))
				.map(c -> ConferenceSuggestionBox.convertForward(c)).collect(Collectors.toList());

		List<Object> blockedValues = blocked.stream().map(s -> s.getValue()).collect(Collectors.toList());
		// A suggestion is dropped when its value equals the value of any blocked suggestion.
		suggestions.removeAll(
				suggestions.stream().filter(s -> blockedValues.contains(s.getValue())).collect(Collectors.toList()));

		if (comparator != null) {
			// Without a comparator the cache's order is kept.
			Collections.sort(suggestions, comparator);
		}

		// The cap is always DEFAULT_MAX_RESULTS (25), whatever maximum the caller passes.
		return suggestions.stream().limit(DEFAULT_MAX_RESULTS).collect(Collectors.toList());
	}

	@Override
	public Integer getTotalSuggestionCount(String searchValue, List<? extends ISuggestion<?>> blocked) {
		// ignore overly long search values
		if (searchValue.length() > 200) {
			return 0;
		}

		List<Conference> conferences = ListAreaCache.getUnmodifiableConferences();

		return conferences.stream().filter(
				c -> c.getLocalisedLabel().getName().toUpperCase().contains(searchValue.toUpperCase()))
				.collect(Collectors.toList()).size();
	}
}
