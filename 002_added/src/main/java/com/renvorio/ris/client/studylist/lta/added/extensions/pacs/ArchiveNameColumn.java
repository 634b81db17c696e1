/*
 * Shows the archive name that PacsStudyListItemLoader stores on each item, which is the
 * procedure's AE title, as a text column.
 */
package com.renvorio.ris.client.studylist.lta.added.extensions.pacs;

import com.renvorio.ris.client.studylist.StudyListCell;
import com.renvorio.ris.client.studylist.StudyListColumn;
import com.renvorio.ris.client.studylist.StudyListItem;
import com.renvorio.ris.client.studylist.lta.added.extensions.Messages;

import java.util.Optional;

public class ArchiveNameColumn implements StudyListColumn {

	@Override
	public String getIdentifier() {
		return "archiveName";
	}

	@Override
	public Optional<String> getHeaderLabel() {
		return Optional.of(Messages.ArchiveNameColumn_headerLabel);
	}

	@Override
	public StudyListCell getCellValue(StudyListItem item) {
		// A null item, or an item without the property, yields an empty cell instead of failing.
		return Optional.ofNullable(item)
				.flatMap(i -> i.getProperty(PacsStudyListItemLoader.ARCHIVE_NAME, String.class))
				.map(StudyListCell::withText)
				.orElse(StudyListCell.empty());
	}

    @Override
    public Object getRawValue(StudyListItem item) {
        // Returns the stored string, or null when it is unset; the item itself must not be null
        // here.
        return item.getProperty(PacsStudyListItemLoader.ARCHIVE_NAME, String.class).orElse(null);
    }
}
