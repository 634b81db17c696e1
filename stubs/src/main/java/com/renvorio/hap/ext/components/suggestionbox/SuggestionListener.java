/* Stand-in for the host platform's suggestion box listener: told after a search, when a suggestion is highlighted in the offered list, selected or removed, and when the selection is cleared. */
package com.renvorio.hap.ext.components.suggestionbox;

public interface SuggestionListener {

	void searchPerformed();

	void suggestionSelected(SuggestionSelectionEvent event);

	void suggestionRemoved(SuggestionSelectionEvent event);

	default void suggestionHighlighted() {
	}

	default void selectionCleared() {
	}
}
