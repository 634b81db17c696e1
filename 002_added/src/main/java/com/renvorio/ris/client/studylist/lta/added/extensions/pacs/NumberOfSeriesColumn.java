/*
 * Shows the number of series, which PacsStudyListItemLoader stores as a string, as a text column.
 */
package com.renvorio.ris.client.studylist.lta.added.extensions.pacs;

import com.renvorio.ris.client.studylist.StudyListCell;
import com.renvorio.ris.client.studylist.StudyListColumn;
import com.renvorio.ris.client.studylist.StudyListItem;
import com.renvorio.ris.client.studylist.lta.added.extensions.Messages;

import java.util.Optional;

public class NumberOfSeriesColumn implements StudyListColumn {

	@Override
	public String getIdentifier() {
		return "numberOfSeries";
	}

	@Override
	public Optional<String> getHeaderLabel() {
		return Optional.of(Messages.NumberOfSeriesColumn_headerLabel);
	}

	@Override
	public StudyListCell getCellValue(StudyListItem item) {
		// A null item, or an item whose procedure gave no count, yields an empty cell.
		return Optional.ofNullable(item)
				.flatMap(i -> i.getProperty(PacsStudyListItemLoader.NUMBER_OF_SERIES, String.class))
				.map(StudyListCell::withText)
				.orElse(StudyListCell.empty());
	}

    @Override
    public Object getRawValue(StudyListItem item) {
        // The raw value is the stored string, such as "3", not a number, or null when unset; the
        // item must not be null.
        return item.getProperty(PacsStudyListItemLoader.NUMBER_OF_SERIES, String.class).orElse(null);
    }
}
