/*
 * Shows the study id that PacsStudyListItemLoader reads from the procedure's PACS study details as
 * a text column.
 */
package com.renvorio.ris.client.studylist.lta.added.extensions.pacs;

import com.renvorio.ris.client.studylist.StudyListCell;
import com.renvorio.ris.client.studylist.StudyListColumn;
import com.renvorio.ris.client.studylist.StudyListItem;
import com.renvorio.ris.client.studylist.lta.added.extensions.Messages;

import java.util.Optional;

public class StudyIDColumn implements StudyListColumn {

	@Override
	public String getIdentifier() {
		return "studyId";
	}

	@Override
	public Optional<String> getHeaderLabel() {
		return Optional.of(Messages.StudyIDColumn_headerLabel);
	}

	@Override
	public StudyListCell getCellValue(StudyListItem item) {
		// A null item, or an item without PACS study details or id, yields an empty cell.
		return Optional.ofNullable(item)
				.flatMap(i -> i.getProperty(PacsStudyListItemLoader.STUDY_ID, String.class))
				.map(StudyListCell::withText)
				.orElse(StudyListCell.empty());
	}

    @Override
    public Object getRawValue(StudyListItem item) {
        // Returns the stored id string, or null when unset; unlike getCellValue, this needs a
        // non-null item.
        return item.getProperty(PacsStudyListItemLoader.STUDY_ID, String.class).orElse(null);
    }
}
