/*
 * A vertically scrolling list that stacks one RequestedProcedureDetailsPanel per requested
 * procedure in a single-column grid. The view is built once in the constructor, and its preferred
 * height is capped so that long lists scroll.
 */
package com.renvorio.ris.client.lta.util;

import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * A panel to display study details
 */
public class RequestedProceduresDetailsPanel extends JScrollPane {
    private static final long serialVersionUID = -5174870166893804710L;

	/** List of requested procedures */
	private final Collection<RequestedProcedure> procedures;


	public RequestedProceduresDetailsPanel(Collection<RequestedProcedure> requestedProcedures) {
		super(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		
		// The collection is copied, so later changes made by the caller do not affect the grid,
		// and dispose clears only the copy.
		this.procedures = new ArrayList<RequestedProcedure>(requestedProcedures);
		
		initialize();
	}

	/** Layout the details */
	public void initialize() {

		// The row count equals the number of procedures. For an empty collection it is 0, which
		// GridLayout treats as "as many rows as needed".
		JPanel jDateTrackPanel = new JPanel(new GridLayout(procedures.size(), 1, 0, 0));
		jDateTrackPanel.setName("studiesDetails");
		
		for (RequestedProcedure requestedProcedure : procedures) {
			jDateTrackPanel.add(new RequestedProcedureDetailsPanel(requestedProcedure));
		}
		
		setViewportView(jDateTrackPanel);
	}

	@Override
	public Dimension getPreferredSize() {
		Dimension preferredSize = super.getPreferredSize();
		// Only the height is capped. For example, five panels that need 300 px ask for 150 px and
		// the rest is reached by scrolling. The width is left unchanged.
		preferredSize.height = Math.min(preferredSize.height, 150);
		return preferredSize;
	}
	
	/** Dispose resources */
	public void dispose() {
		// After dispose both the copy and the viewport are empty, so calling initialize again
		// would build an empty grid.
		procedures.clear();
		getViewport().removeAll();
	}
}
