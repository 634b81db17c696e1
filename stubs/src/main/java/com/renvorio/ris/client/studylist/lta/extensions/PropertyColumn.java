/* Part of the study list stand-in: a column showing one property of the items (as loaded by the text area item loader) as text. */
package com.renvorio.ris.client.studylist.lta.extensions;

import java.util.Optional;

import com.renvorio.hap.base.types.Timestamp;
import com.renvorio.ris.client.studylist.StudyListCell;
import com.renvorio.ris.client.studylist.StudyListColumn;
import com.renvorio.ris.client.studylist.StudyListItem;
import com.renvorio.ris.client.studylist.lta.textarea.TextAreaStudyListItemLoader;

public abstract class PropertyColumn implements StudyListColumn {

	private final String identifier;
	private final String headerLabel;
	private final String property;

	protected PropertyColumn(String identifier, String headerLabel, String property) {
		this.identifier = identifier;
		this.headerLabel = headerLabel;
		this.property = property;
	}

	@Override
	public String getIdentifier() {
		return identifier;
	}

	@Override
	public Optional<String> getHeaderLabel() {
		return Optional.of(headerLabel);
	}

	@Override
	public StudyListCell getCellValue(StudyListItem item) {
		Object value = getRawValue(item);
		if (value instanceof Timestamp) {
			return StudyListCell.withText(TextAreaStudyListItemLoader.format((Timestamp) value));
		}
		return value == null ? StudyListCell.empty() : StudyListCell.withText(value.toString());
	}

	@Override
	public Object getRawValue(StudyListItem item) {
		return item == null ? null : item.getProperty(property, Object.class).orElse(null);
	}
}
