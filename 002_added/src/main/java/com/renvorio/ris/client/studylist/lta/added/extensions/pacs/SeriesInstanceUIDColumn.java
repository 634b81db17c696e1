/*
 * Shows the series instance UID text built by PacsStudyListItemLoader, either one UID or an HTML
 * list of several, under the identifier "SeriseUID".
 */
package com.renvorio.ris.client.studylist.lta.added.extensions.pacs;

import com.renvorio.ris.client.studylist.StudyListCell;
import com.renvorio.ris.client.studylist.StudyListColumn;
import com.renvorio.ris.client.studylist.StudyListItem;
import com.renvorio.ris.client.studylist.lta.added.extensions.Messages;

import java.util.Optional;

public class SeriesInstanceUIDColumn implements StudyListColumn {

	@Override
	public String getIdentifier() {
		return "SeriseUID";
	}

	@Override
	public Optional<String> getHeaderLabel() {
		return Optional.of(Messages.SeriesInstanceUIDColumn_headerLabel);
	}

	@Override
	public StudyListCell getCellValue(StudyListItem item) {
		// A null item, or an item whose procedure had no series details, yields an empty cell.
		return Optional.ofNullable(item)
				.flatMap(i -> i.getProperty(PacsStudyListItemLoader.SERIES_INSTANCE_UID, String.class))
				.map(StudyListCell::withText)
				.orElse(StudyListCell.empty());
	}

    @Override
    public Object getRawValue(StudyListItem item) {
        // Returns the stored text, including any HTML tags, or null when unset; the item must not
        // be null.
        return item.getProperty(PacsStudyListItemLoader.SERIES_INSTANCE_UID, String.class).orElse(null);
    }
}
