/*
 * Shows the comma-joined body part names that BodyPartsLoader stores on each item as a text
 * column, and uses the same message for its header and configuration labels.
 */
package com.renvorio.ris.client.studylist.lta.added.extensions.bodyparts;

import com.renvorio.ris.client.studylist.StudyListCell;
import com.renvorio.ris.client.studylist.StudyListColumn;
import com.renvorio.ris.client.studylist.StudyListItem;
import com.renvorio.ris.client.studylist.lta.added.extensions.Messages;

import java.util.Optional;

public class BodyPartsColumn implements StudyListColumn {

    @Override
    public String getIdentifier() {
        return "bodyPartList";
    }

    @Override
    public Optional<String> getHeaderLabel() {
        return Optional.of(Messages.BodyPartsColumn_headerLabel);
    }

    @Override
    public Optional<String> getConfigurationLabel() {
			return Optional.of(Messages.BodyPartsColumn_headerLabel);
		}

    @Override
    public StudyListCell getCellValue(StudyListItem item) {
        return item.getProperty(BodyPartsLoader.BODY_PARTS, String.class)
                .map(StudyListCell::withText)
                .orElse(StudyListCell.empty());
    }

    @Override
    public Object getRawValue(StudyListItem item) {
        return item.getProperty(BodyPartsLoader.BODY_PARTS, String.class).orElse(null);
    }

}
