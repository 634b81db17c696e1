/* Stand-in for the study list bundle's column: identifier, header, width, sorting, cell and raw value of an item. */
package com.renvorio.ris.client.studylist;

import java.util.Comparator;
import java.util.Optional;

import com.renvorio.hap.genericsearch.inlinefilter.config.InlineFilterColumnDefinition;

public interface StudyListColumn {

	String getIdentifier();

	default Optional<String> getHeaderLabel() {
		return Optional.empty();
	}

	/** The name of the column in the column choice; the header label unless told otherwise. */
	default Optional<String> getConfigurationLabel() {
		return getHeaderLabel();
	}

	default Optional<String> getHeaderToolTip() {
		return Optional.empty();
	}

	default Optional<Integer> getPreferredWidth() {
		return Optional.empty();
	}

	default boolean isResizable() {
		return true;
	}

	/** How items are sorted by this column; without one they are sorted by their raw values. */
	default Optional<Comparator<StudyListItem>> getComparator() {
		return Optional.empty();
	}

	StudyListCell getCellValue(StudyListItem item);

	Object getRawValue(StudyListItem item);

	/** The column's inline filter; null: the list's text filter applies. */
	default InlineFilterColumnDefinition getInlineFilterColumnDefinition() {
		return null;
	}
}
