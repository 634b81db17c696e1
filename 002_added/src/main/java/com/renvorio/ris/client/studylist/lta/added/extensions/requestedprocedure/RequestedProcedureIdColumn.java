/*
 * Shows the requested procedure ID that RequestedProcedureStudyListItemLoader stores on each
 * StudyListItem as a study list column. The same property constant serves as the column identifier
 * and as the key for both the display cell and the raw value.
 */
package com.renvorio.ris.client.studylist.lta.added.extensions.requestedprocedure;

import com.renvorio.ris.client.studylist.StudyListCell;
import com.renvorio.ris.client.studylist.StudyListColumn;
import com.renvorio.ris.client.studylist.StudyListItem;

import java.util.Optional;

/**
 * The "Requested Procedure ID" column.
 */
public class RequestedProcedureIdColumn implements StudyListColumn {

    @Override
	public String getIdentifier() {
	    return RequestedProcedureStudyListItemLoader.REQUESTED_PROCEDURE_ID;
    }

    @Override
	public Optional<String> getHeaderLabel() {
		return Optional.of("Requested Procedure ID");
    }

	@Override
	public StudyListCell getCellValue(StudyListItem rowData) {
		// Yields StudyListCell.empty() when the row is null or has no String value under the key.
		return Optional.ofNullable(rowData)
					   .flatMap(r -> r.getProperty(RequestedProcedureStudyListItemLoader.REQUESTED_PROCEDURE_ID, String.class))
					   .map(StudyListCell::withText)
					   .orElse(StudyListCell.empty());
	}
	
	@Override
	public Object getRawValue(StudyListItem rowData) {
		// Returns the String itself, or null when the property is absent.
		return rowData.getProperty(RequestedProcedureStudyListItemLoader.REQUESTED_PROCEDURE_ID, String.class).orElse(null);
	}

}
