/* Stand-in for the host platform's suggestion box listener: told after a search and when a suggestion is selected or removed. */
package com.renvorio.hap.ext.components.suggestionbox;

public interface SuggestionListener {

	void searchPerformed();

	void suggestionSelected(SuggestionSelectionEvent event);

	void suggestionRemoved(SuggestionSelectionEvent event);
}
