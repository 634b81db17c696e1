/* Stand-in for the study list bundle's "has images" column: an icon for studies with images in the archive. */
package com.renvorio.ris.client.studylist.lta.extensions.image;

import java.util.Optional;

import com.renvorio.ris.client.studylist.StudyListCell;
import com.renvorio.ris.client.studylist.StudyListColumn;
import com.renvorio.ris.client.studylist.StudyListItem;
import com.renvorio.ris.client.studylist.lta.textarea.TextAreaStudyListItemLoader;

public class HasImageColumn implements StudyListColumn {

	static final String ICON_IMAGES = "2090_has-images";

	@Override
	public String getIdentifier() {
		return "hasImages";
	}

	@Override
	public Optional<String> getConfigurationLabel() {
		return Optional.of("Has images");
	}

	@Override
	public Optional<Integer> getPreferredWidth() {
		return Optional.of(20);
	}

	@Override
	public boolean isResizable() {
		return false;
	}

	@Override
	public StudyListCell getCellValue(StudyListItem item) {
		return Boolean.TRUE.equals(getRawValue(item)) ? StudyListCell.withIconNameAndTooltip(ICON_IMAGES, "Has images") : StudyListCell.empty();
	}

	@Override
	public Object getRawValue(StudyListItem item) {
		return item.getProperty(TextAreaStudyListItemLoader.HAS_IMAGES, Boolean.class).orElse(Boolean.FALSE);
	}
}
