/* Stand-in for the host platform's definition of a filter whose values are chosen from suggestions; its field shows the chosen suggestions' texts separated by two spaces. */
package com.renvorio.ris.client.platform.ui.generic.selection;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;

import com.renvorio.hap.ext.components.suggestionbox.data.ISuggestion;

public class SuggestionFilterDefinition extends FilterDefinition {

	private static final long serialVersionUID = 1L;

	public SuggestionFilterDefinition() {
		set(MetaData.TYPE, "suggestion");
	}

	/** The filter's field: the chosen suggestions, shown by their texts separated by two spaces. */
	public static class CustomSuggestionBox extends JTextField {

		private static final long serialVersionUID = 1L;

		private final List<ISuggestion<?>> selectedSuggestions = new ArrayList<>();

		public List<ISuggestion<?>> getSelectedSuggestions() {
			return selectedSuggestions;
		}

		public void setSelectedSuggestions(List<? extends ISuggestion<?>> suggestions) {
			selectedSuggestions.clear();
			selectedSuggestions.addAll(suggestions);
			List<String> texts = new ArrayList<>();
			for (ISuggestion<?> suggestion : suggestions) {
				texts.add(suggestion.getText());
			}
			setText(String.join("  ", texts));
		}
	}
}
