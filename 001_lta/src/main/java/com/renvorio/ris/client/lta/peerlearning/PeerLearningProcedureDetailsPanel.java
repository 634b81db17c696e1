/*
 * Panel that lists procedures with their message text, one detail panel per map entry, stacked in
 * a single-column inner panel. The inner panel sits in row 3 of the outer layout and spans all
 * five columns.
 */
package com.renvorio.ris.client.lta.peerlearning;

import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.util.SelectedRequestedProcedureDetailPanel;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

public class PeerLearningProcedureDetailsPanel extends JPanel {

	public PeerLearningProcedureDetailsPanel(Map<RequestedProcedure, String> requestedProcedureList) {
		setName("qcDetailsPanel");
		List<PeerLearningProcedureDetail> details;
		int size;
		size = requestedProcedureList.size();
		details = new ArrayList<PeerLearningProcedureDetail>();
		for (RequestedProcedure requestedProcedure : requestedProcedureList.keySet()) {
			// Each entry's value becomes the info line of that procedure's detail label.
			details.add(new PeerLearningProcedureDetail(requestedProcedure, requestedProcedureList.get(requestedProcedure)));
		}
		
		setLayout(new FormLayout("left:pref:grow, 1px, center:pref:grow, 1px, right:pref:grow", "pref,3dlu,pref"));
		CellConstraints cc = new CellConstraints();
		
		// The argument is only the initial capacity; it does not limit the string.
		StringBuilder rows = new StringBuilder(size);
		rows.append("pref");
		// The row spec gives one pref row per procedure with 3dlu gaps between them. For size 3
		// the result is "pref,3dlu,pref,3dlu,pref", so details go in rows 1, 3 and 5, matching row
		// += 2.
		for (int i = 1; i < size; i++)
			rows.append(",3dlu,pref");
		JPanel xp = new JPanel();
		xp.setLayout(new FormLayout("left:pref:grow", rows.toString()));
		
		int row = 1;
		for (PeerLearningProcedureDetail detail : details) {
			SelectedRequestedProcedureDetailPanel detailPanel = new SelectedRequestedProcedureDetailPanel(false);
			detailPanel.setModel(detail);
			// Names run study0, study1 and so on, in iteration order.
			detailPanel.setName("study" + details.indexOf(detail));
			xp.add(detailPanel, cc.xy(1, row));
			row += 2;
		}
		// Placed in row 3 of the outer layout, after the 3dlu gap row, spanning columns 1 to 5 and
		// aligned left.
		add(xp, cc.xywh(1, 3, 5, 1, CellConstraints.LEFT, CellConstraints.DEFAULT));
	}

}
