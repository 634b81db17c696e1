/*
 * Supplies the study list screen's fixed set of filter property paths and its visible columns to
 * the generic search interceptor base.
 */
package com.renvorio.ris.client.lta;

import com.renvorio.ris.client.genericsearch.integration.AbstractSearchScreenDefinitionInterceptor;
import com.renvorio.ris.client.genericsearch.integration.ISearchScreenDefinitionInterceptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.SortOrder;

public class StudyListDefinitionInterceptor extends AbstractSearchScreenDefinitionInterceptor 
																	implements ISearchScreenDefinitionInterceptor{

	
	@Override
	public List<String> initVisibleFilters()
	{
		// Arrays.asList returns a fixed-size list, so callers cannot add or remove filters from
		// it.
		return Arrays.asList(
			"patientCode", //ID (patient)
			"lastName", "firstName", //Name
			"requestedProcedure.serviceRequest.patient.patientBirthDate", //Birthday
			"srDatePerformedPeriod",// Date&Time Performed
			"modalityTypeName",  //Modality
			"procedureNameSuggestion", //Procedure
			"procedureLevelAccessionNumber",//Accession#
			"requestedProcedure.datePerformed", //Study date&time
			"taskInstance.taskType.activity.id", //Task type 
			"taskState", //Task status
			"taskUserWithAssignmentGroupsResponsible", //Responsibles
			"scheduledProcedureDatePeriod", //Procedure plan
			"storageVolume"); //Storage location
	}
	
	@Override
	public List<VisibleColumn> initVisibleColumns()
	{
		// Replaces the inherited visibleColumns field on each call rather than appending, so
		// repeated calls never duplicate columns; the capacity of 11 matches the columns added
		// below.
		visibleColumns = new ArrayList<>(11);
		
		// Only two columns carry a sort order: priority descending here and study date ascending
		// further down.
		visibleColumns.add( new VisibleColumn( "Order Priority", SortOrder.DESCENDING ));
		visibleColumns.add( new VisibleColumn( "Unverified_Info" ));
		visibleColumns.add( new VisibleColumn( "CompositeTableField1" ));
		visibleColumns.add( new VisibleColumn( "patient.dateOfBirth" ));
		visibleColumns.add( new VisibleColumn( "modalitiesInStudy" ));
		visibleColumns.add( new VisibleColumn( "procedureDefinition.name" ));
		visibleColumns.add( new VisibleColumn( "requestedProcedure.datePerformed", SortOrder.ASCENDING ));
		visibleColumns.add( new VisibleColumn( "reportsource" ));
		visibleColumns.add( new VisibleColumn( "requestingPhysician.lastName" ));
		visibleColumns.add( new VisibleColumn( "taskCollection" ));
		visibleColumns.add( new VisibleColumn( "Study_Location" ));
		
		return visibleColumns;
	}	
}
