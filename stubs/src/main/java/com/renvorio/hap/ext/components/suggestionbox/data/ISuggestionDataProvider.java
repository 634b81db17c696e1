/* Stand-in for the host platform's source of suggestions: the suggestions matching a typed text (without blocked ones), their total count, and fixed suggestions. */
package com.renvorio.hap.ext.components.suggestionbox.data;

import java.util.Collection;
import java.util.List;

public interface ISuggestionDataProvider<S extends ISuggestion<?>, F> {

	Collection<S> getSuggestions(String searchValue, int maximum, List<? extends ISuggestion<?>> blocked);

	Integer getTotalSuggestionCount(String searchValue, List<? extends ISuggestion<?>> blocked);

	SuggestionProviderType getType();

	Collection<F> getFixedSuggestions();

	void setFixedSuggestions(Collection<F> suggestions);
}
