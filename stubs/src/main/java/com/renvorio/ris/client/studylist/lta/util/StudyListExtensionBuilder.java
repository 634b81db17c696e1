/*
 * Stand-in for the study list bundle's extension builder: one extension made of default columns (shown),
 * available columns and extensions (offered in the column choice), whose popup entries and list it passes on.
 */
package com.renvorio.ris.client.studylist.lta.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.renvorio.ris.client.studylist.AvailableStudyListColumn;
import com.renvorio.ris.client.studylist.StudyList;
import com.renvorio.ris.client.studylist.StudyListColumn;
import com.renvorio.ris.client.studylist.StudyListExtension;
import com.renvorio.ris.client.studylist.StudyListPopupItem;

public class StudyListExtensionBuilder {

	private final List<StudyListColumn> defaultColumns = new ArrayList<>();
	private final List<StudyListColumn> availableColumns = new ArrayList<>();
	private final List<StudyListExtension> extensions = new ArrayList<>();

	public StudyListExtensionBuilder addDefault(StudyListColumn... columns) {
		defaultColumns.addAll(Arrays.asList(columns));
		return this;
	}

	public StudyListExtensionBuilder addAvailable(StudyListColumn... columns) {
		availableColumns.addAll(Arrays.asList(columns));
		return this;
	}

	public StudyListExtensionBuilder addAvailable(StudyListExtension... availableExtensions) {
		extensions.addAll(Arrays.asList(availableExtensions));
		return this;
	}

	public StudyListExtension build() {
		final List<StudyListColumn> columns = new ArrayList<>(defaultColumns);
		availableColumns.forEach(column -> columns.add(new AvailableStudyListColumn(column)));
		extensions.forEach(extension -> extension.getColumns().forEach(column -> columns.add(new AvailableStudyListColumn(column))));
		final List<StudyListExtension> parts = new ArrayList<>(extensions);
		return new StudyListExtension() {
			@Override
			public List<StudyListColumn> getColumns() {
				return new ArrayList<>(columns);
			}

			@Override
			public List<StudyListPopupItem> getPopupItems() {
				List<StudyListPopupItem> items = new ArrayList<>();
				parts.forEach(part -> items.addAll(part.getPopupItems()));
				return items;
			}

			@Override
			public void setStudyList(StudyList studyList) {
				parts.forEach(part -> part.setStudyList(studyList));
			}
		};
	}
}
