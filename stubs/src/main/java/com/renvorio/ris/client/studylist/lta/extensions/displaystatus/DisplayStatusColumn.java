/* Stand-in for the study list bundle's display status column: an icon telling whether the study's images are loading or shown. */
package com.renvorio.ris.client.studylist.lta.extensions.displaystatus;

import java.util.Optional;

import com.renvorio.ris.client.domainmodel.ris.DisplayStatus;
import com.renvorio.ris.client.studylist.StudyListCell;
import com.renvorio.ris.client.studylist.StudyListColumn;
import com.renvorio.ris.client.studylist.StudyListItem;
import com.renvorio.ris.client.studylist.lta.textarea.TextAreaStudyListItemLoader;

public class DisplayStatusColumn implements StudyListColumn {

	static final String ICON_LOADING = "2104_Progress-Animation-Imaging";
	static final String ICON_LOADED = "2091_images-displayed";

	@Override
	public String getIdentifier() {
		return "displayStatus";
	}

	@Override
	public Optional<String> getConfigurationLabel() {
		return Optional.of("Display status");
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
		Object status = getRawValue(item);
		if (status == DisplayStatus.LOADING) {
			return StudyListCell.withIconNameAndTooltip(ICON_LOADING, "Loading");
		}
		if (status == DisplayStatus.LOADED) {
			return StudyListCell.withIconNameAndTooltip(ICON_LOADED, "Displayed");
		}
		return StudyListCell.empty();
	}

	@Override
	public Object getRawValue(StudyListItem item) {
		return item.getProperty(TextAreaStudyListItemLoader.DISPLAY_STATUS, DisplayStatus.class).orElse(null);
	}
}
