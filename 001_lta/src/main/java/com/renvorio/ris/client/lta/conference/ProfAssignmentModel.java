/*
 * Swaps both the available and assigned lists for ProfAssignmentListModel, so each shows
 * professionals, a separator, then groups.
 */
package com.renvorio.ris.client.lta.conference;

import com.renvorio.ris.client.workflow.ui.assignment.AssignmentModel;

public class ProfAssignmentModel extends AssignmentModel{

    public ProfAssignmentModel() {
        this.available = new ProfAssignmentListModel();
        this.assigned = new ProfAssignmentListModel();
    }
}
