/* Stand-in for the host platform's kinds of suggestion providers. */
package com.renvorio.hap.ext.components.suggestionbox.data;

public enum SuggestionProviderType {
	UNKNOWN
}
