/*
 * Part of the study list stand-in: a column that a list offers in its column choice but does not show until
 * the user picks it (extensions add such columns as "available").
 */
package com.renvorio.ris.client.studylist;

import java.util.Comparator;
import java.util.Optional;

import com.renvorio.hap.genericsearch.inlinefilter.config.InlineFilterColumnDefinition;

public final class AvailableStudyListColumn implements StudyListColumn {

	private final StudyListColumn column;

	public AvailableStudyListColumn(StudyListColumn column) {
		this.column = column;
	}

	@Override
	public String getIdentifier() {
		return column.getIdentifier();
	}

	@Override
	public Optional<String> getHeaderLabel() {
		return column.getHeaderLabel();
	}

	@Override
	public Optional<String> getConfigurationLabel() {
		return column.getConfigurationLabel();
	}

	@Override
	public Optional<String> getHeaderToolTip() {
		return column.getHeaderToolTip();
	}

	@Override
	public Optional<Integer> getPreferredWidth() {
		return column.getPreferredWidth();
	}

	@Override
	public boolean isResizable() {
		return column.isResizable();
	}

	@Override
	public Optional<Comparator<StudyListItem>> getComparator() {
		return column.getComparator();
	}

	@Override
	public StudyListCell getCellValue(StudyListItem item) {
		return column.getCellValue(item);
	}

	@Override
	public Object getRawValue(StudyListItem item) {
		return column.getRawValue(item);
	}

	@Override
	public InlineFilterColumnDefinition getInlineFilterColumnDefinition() {
		return column.getInlineFilterColumnDefinition();
	}
}
