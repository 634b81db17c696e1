/*
 * Defines the task list's columns for the generic search screen and switches to a shorter
 * conference layout when the table tags contain "conference". customTableDefinition sets the
 * conference flag, rebuilds the columns, lets the base class build the table definition, then
 * clears the flag. No filter list is supplied.
 */
package com.renvorio.ris.client.lta;

import com.renvorio.hap.genericsearch.table.model.TableDefinition;
import com.renvorio.ris.client.genericsearch.integration.AbstractSearchScreenDefinitionInterceptor;
import com.renvorio.ris.client.genericsearch.integration.ISearchScreenDefinitionInterceptor;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SortOrder;

public class TaskListDefinitionInterceptor extends AbstractSearchScreenDefinitionInterceptor
		implements ISearchScreenDefinitionInterceptor {

	/**
	 * Set only for the duration of customTableDefinition; initVisibleColumns reads it to pick the
	 * layout.
	 */
	private boolean conference;

	@Override
	public List<String> initVisibleFilters() {
		return null;
	}

	@Override
	public TableDefinition customTableDefinition(TableDefinition tabDef, List<String> tags) {
		// Null tags count as not conference: tags ["conference"] give the conference layout, while
		// ["x"] or null give the normal one.
		conference = tags != null && tags.contains("conference");
		// Columns are rebuilt while the flag is set and before the base builds the definition, so
		// the base sees the layout for these tags.
		initVisibleColumns();
		TableDefinition result = super.customTableDefinition(tabDef, tags);
		// Cleared so the conference choice does not carry into later calls to initVisibleColumns.
		conference = false;
		return result;
	}

	@Override
	public List<VisibleColumn> initVisibleColumns() {
		// A new list on each call, so switching layouts never mixes columns from both.
		visibleColumns = new ArrayList<>();
		if (!conference) {
			// Normal layout: 14 columns, with only priority given a sort order (descending).
			visibleColumns.add(new VisibleColumn("Task_Priority_(icon)", SortOrder.DESCENDING)); //Tasks_priority
			visibleColumns.add(new VisibleColumn("Tasks_Grouping")); // Tasks_group
			visibleColumns.add(new VisibleColumn("Task_started_by")); //Task_started_by
			visibleColumns.add(new VisibleColumn("Task_Type_(icon)")); //Task_type
			visibleColumns.add(new VisibleColumn("Task_Comment_(icon)")); //Task_comment
			visibleColumns.add(new VisibleColumn("taskInstance.responsibles")); //Task_responsibles
			visibleColumns.add(new VisibleColumn("CompositeTableField1")); //Task_Patient_Name
			visibleColumns.add(new VisibleColumn("patient.dateOfBirth")); //Task_Date_of_birth
			visibleColumns.add(new VisibleColumn("ModalityTypes")); //Task_Modality
			visibleColumns.add(new VisibleColumn("procedureDefinition.name")); //Task_Procedure
			visibleColumns.add(new VisibleColumn("Procedure_Plan")); //Task_Procedure_plan
			visibleColumns.add(new VisibleColumn("taskInstance.create")); //Task_create_date
			visibleColumns.add(new VisibleColumn("studyNumberOfImages")); //Task_number_of_image
			visibleColumns.add(new VisibleColumn("requestingPhysician.lastName")); //Task_ref_physician
		} else {
			// Conference layout: 11 columns led by the conference ordinal, none with a sort order.
			visibleColumns.add(new VisibleColumn("taskConferenceSessionLink.ordinal")); //Conference ordinal
			visibleColumns.add(new VisibleColumn("taskInstance.stateIcon")); // Task status
			visibleColumns.add(new VisibleColumn("Task_Type_(icon)")); //Task_type
			visibleColumns.add(new VisibleColumn("Task_Comment_(icon)")); //Task_comment
			visibleColumns.add(new VisibleColumn("snapshotAvailable")); //Discussions
			visibleColumns.add(new VisibleColumn("CompositeTableField1")); //Task_Patient_Name
			visibleColumns.add(new VisibleColumn("patient.dateOfBirth")); //Task_Date_of_birth
			visibleColumns.add(new VisibleColumn("ModalityTypes")); //Task_Modality
			visibleColumns.add(new VisibleColumn("procedureDefinition.name")); //Task_Procedure
			visibleColumns.add(new VisibleColumn("taskInstance.create")); //Task_create_date
			visibleColumns.add(new VisibleColumn("requestingPhysician.lastName")); //Task_ref_physician
		}
		return visibleColumns;
	}

}
