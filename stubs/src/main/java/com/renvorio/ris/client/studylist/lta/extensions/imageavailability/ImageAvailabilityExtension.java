/* Stand-in for the study list bundle's image availability extension: a column with the archive availability (DICOM) of external studies. */
package com.renvorio.ris.client.studylist.lta.extensions.imageavailability;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

import com.renvorio.pacs.data.shared.lw.IStudyInfo;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.studylist.StudyListCell;
import com.renvorio.ris.client.studylist.StudyListColumn;
import com.renvorio.ris.client.studylist.StudyListExtension;
import com.renvorio.ris.client.studylist.StudyListItem;
import com.renvorio.ris.client.studylist.lta.textarea.TextAreaStudyListItemLoader;

public class ImageAvailabilityExtension implements StudyListExtension {

	private final StudyListColumn column = new StudyListColumn() {

		@Override
		public String getIdentifier() {
			return "imageAvailability";
		}

		@Override
		public Optional<String> getHeaderLabel() {
			return Optional.of("Image availability");
		}

		@Override
		public StudyListCell getCellValue(StudyListItem item) {
			Object availability = getRawValue(item);
			return availability == null ? StudyListCell.empty() : StudyListCell.withText(availability.toString());
		}

		@Override
		public Object getRawValue(StudyListItem item) {
			return item.getProperty(TextAreaStudyListItemLoader.STUDY, RequestedProcedure.class)
					.map(RequestedProcedure::getAttributes)
					.filter(IStudyInfo.class::isInstance)
					.map(info -> ((IStudyInfo) info).getAvailability())
					.map(IStudyInfo.Availability::dicom)
					.orElse(null);
		}
	};

	@Override
	public List<StudyListColumn> getColumns() {
		return Collections.singletonList(column);
	}
}
