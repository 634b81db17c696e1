/*
 * Supplies a search screen's default filter fields and result columns for DICOM studies, as the
 * generic search framework asks for them.
 */
package com.renvorio.ris.client.lta;

import com.renvorio.ris.client.genericsearch.integration.AbstractSearchScreenDefinitionInterceptor;
import com.renvorio.ris.client.genericsearch.integration.ISearchScreenDefinitionInterceptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DicomStudyListDefinitionInterceptor extends AbstractSearchScreenDefinitionInterceptor implements ISearchScreenDefinitionInterceptor
{
	@Override
	public List<String> initVisibleFilters()
	{
		// Arrays.asList gives a fixed-size list, so callers can change entries but cannot add or
		// remove filters.
		return Arrays.asList("PatientID", "PatientName",
				"PatientBirthDate", "AccessionNumber",
				"StudyDatePeriod", "StudyDate",
				"ModalitiesInStudy");
	}

	@Override
	public List<VisibleColumn> initVisibleColumns()
	{
		// Replaces the inherited visibleColumns field and also returns it, so the field and the
		// result are the same list; 11 is only an initial capacity for the eight columns added.
		visibleColumns = new ArrayList<AbstractSearchScreenDefinitionInterceptor.VisibleColumn>(11);
		visibleColumns.add(new VisibleColumn("PatientID"));
		visibleColumns.add(new VisibleColumn("patientName"));
		visibleColumns.add(new VisibleColumn("PatientBirthDate"));
		visibleColumns.add(new VisibleColumn("PatientSex"));
		visibleColumns.add(new VisibleColumn("StudyDate"));
		visibleColumns.add(new VisibleColumn("ModalitiesInStudy"));
		visibleColumns.add(new VisibleColumn("studyDescription"));
		visibleColumns.add(new VisibleColumn("AccessionNumber"));
		return visibleColumns;
	}
}
