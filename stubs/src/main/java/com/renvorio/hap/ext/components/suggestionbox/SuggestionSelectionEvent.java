/* Stand-in for the host platform's suggestion selection event: the suggestion selected or removed. */
package com.renvorio.hap.ext.components.suggestionbox;

import java.util.EventObject;

import com.renvorio.hap.ext.components.suggestionbox.data.ISuggestion;

public class SuggestionSelectionEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	private final ISuggestion<?> suggestion;

	public SuggestionSelectionEvent(Object source, ISuggestion<?> suggestion) {
		super(source);
		this.suggestion = suggestion;
	}

	public ISuggestion<?> getSuggestion() {
		return suggestion;
	}
}
