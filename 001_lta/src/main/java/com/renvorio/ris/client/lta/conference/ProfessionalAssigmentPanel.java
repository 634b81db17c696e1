/*
 * Assignment panel with the filter, department and facility widgets taken out, supplying a
 * ProfAssignmentModel and a place for a suggestion box.
 */
package com.renvorio.ris.client.lta.conference;

import com.renvorio.hap.ext.components.suggestionbox.SuggestionBox;
import com.renvorio.ris.client.workflow.ui.assignment.AssignmentModel;
import com.renvorio.ris.client.workflow.ui.assignment.AssignmentPanel;
import com.jgoodies.forms.layout.CellConstraints;

public class ProfessionalAssigmentPanel extends AssignmentPanel {

	protected AssignmentModel createModel() {
		return new ProfAssignmentModel();
	}

	public ProfessionalAssigmentPanel() {
		panel3.remove(filter);
		panel3.remove(getFilterDepartment());
		panel3.remove(getFilterFacility());
	}

	public void setSuggestionBox(SuggestionBox suggest) {
		CellConstraints cc = new CellConstraints();
		panel3.remove(filter);
		panel3.remove(getFilterDepartment());
		panel3.remove(getFilterFacility());
		// After the filter widgets are removed again, the box is placed at column 4, row 1 of
		// panel3, vertically centred.
		panel3.add(suggest, cc.xy(4, 1, CellConstraints.DEFAULT, CellConstraints.CENTER));
	}
}
