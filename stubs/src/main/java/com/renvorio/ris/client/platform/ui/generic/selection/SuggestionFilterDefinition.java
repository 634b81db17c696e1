/* Stand-in for the host platform's SuggestionFilterDefinition. */
package com.renvorio.ris.client.platform.ui.generic.selection;

public class SuggestionFilterDefinition {
}
