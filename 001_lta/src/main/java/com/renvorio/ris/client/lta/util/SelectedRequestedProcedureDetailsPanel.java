/*
 * Builds a fixed list of requested procedures, stacked in a single-column form. Each procedure
 * gets one SelectedRequestedProcedureDetailPanel with its checkbox hidden. The details exist only
 * inside their row panels, and the list has no scroll pane, title or resizing.
 */
package com.renvorio.ris.client.lta.util;

import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JPanel;

/**
 * Panel listing the given procedures, each shown preselected without a
 * checkbox.
 * 
 */
public class SelectedRequestedProcedureDetailsPanel extends JPanel {

	public SelectedRequestedProcedureDetailsPanel( Collection<RequestedProcedure> requestedProcedureList) {
		this.setName("qcDetailsPanel");
		int size = requestedProcedureList.size();
		List<SelectedRequestedProcedureDetail> details = new ArrayList<SelectedRequestedProcedureDetail>(); 
		for (RequestedProcedure requestedProcedure : requestedProcedureList) {
			details.add(new SelectedRequestedProcedureDetail(requestedProcedure));
		}
    
        // Set layout Using jGoodies
		setLayout(new FormLayout("left:pref:grow, 1px, center:pref:grow, 1px, right:pref:grow", "pref,3dlu,pref")); 
        CellConstraints cc = new CellConstraints();

        // Same row spec as the controller: n panels need pref rows at 1, 3, 5 and so on, with 3
        // dlu gaps.
        StringBuilder rows = new StringBuilder(size);
        rows.append("pref");
        for( int i=1; i<size; i++ ) {
        	rows.append(",3dlu,pref");
        }
        JPanel xp = new JPanel();
        xp.setLayout(new FormLayout("left:pref:grow", rows.toString()));
        int row = 1;
        for (SelectedRequestedProcedureDetail detail : details) {
            SelectedRequestedProcedureDetailPanel pp = new SelectedRequestedProcedureDetailPanel(false);
            pp.setModel(detail);
			pp.setName("study"+details.indexOf(detail));
            xp.add(pp, cc.xy(1, row));
            row +=2;
        }

        // Row 1 of the outer form stays empty because no title is added; the list sits in row 3,
        // aligned left.
        add(xp, cc.xywh(1, 3, 5, 1, CellConstraints.LEFT, CellConstraints.DEFAULT));

	}
}
