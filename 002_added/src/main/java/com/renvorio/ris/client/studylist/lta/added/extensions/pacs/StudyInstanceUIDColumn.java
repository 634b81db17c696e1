/*
 * Extends the study UID column but changes its identifier and header label. It takes both the cell
 * and the raw value from the study instance UID property that PacsStudyListItemLoader sets.
 */
package com.renvorio.ris.client.studylist.lta.added.extensions.pacs;

import com.renvorio.ris.client.studylist.StudyListCell;
import com.renvorio.ris.client.studylist.StudyListItem;
import com.renvorio.ris.client.studylist.lta.added.extensions.Messages;
import com.renvorio.ris.client.studylist.lta.extensions.studyuid.StudyUIDColumn;

import java.util.Optional;

public class StudyInstanceUIDColumn extends StudyUIDColumn {

	@Override
	public String getIdentifier() {
		return "studyUid";
	}

	@Override
	public Optional<String> getHeaderLabel() {
		return Optional.of(Messages.StudyInstanceUIDColumn_headerLabel);
	}

	@Override
	public StudyListCell getCellValue(StudyListItem item) {
		// Reads the loader's property rather than any inherited lookup, and a null item or an
		// unset UID yields an empty cell.
		return Optional.ofNullable(item)
				.flatMap(i -> i.getProperty(PacsStudyListItemLoader.STUDY_INSTANCE_UID, String.class))
				.map(StudyListCell::withText)
				.orElse(StudyListCell.empty());
	}

    @Override
    public Object getRawValue(StudyListItem item) {
        // Returns the stored UID string, or null when unset; the item must not be null here.
        return item.getProperty(PacsStudyListItemLoader.STUDY_INSTANCE_UID, String.class).orElse(null);
    }
}
