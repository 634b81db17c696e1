/*
 * Extends the procedure details panel with a read-only wrapped text area that shows a failure
 * reason. super lays out the icon and description in row 0 before the constructor adds the reason
 * underneath, in the same text column.
 */
package com.renvorio.ris.client.lta.util;

import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JTextArea;

/**
 * A panel to display study details
 */
public class ResultFailedDetailsPanel extends RequestedProcedureDetailsPanel {

	/**
	 * Create a study details panel with error message
	 * @param requestedProcedure
	 */
	public ResultFailedDetailsPanel(RequestedProcedure requestedProcedure, String perfixMessage, String errorMessage) {
		super(requestedProcedure);
		
		addReason(perfixMessage, errorMessage);
	}	
	
	/**
	 * Add display errorMessage of requested procedure details 
	 * @param errorMessage
	 */
	public void addReason(String prefixMessage, String errorMessage) {
		
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(2, 2, 2, 2);
		gridBagConstraints.gridx = 1;
		// gridy 2 puts the reason below the description. Row 1 holds no component in this panel.
		gridBagConstraints.gridy = 2;
		gridBagConstraints.ipadx = 0;
		gridBagConstraints.ipady = 0;
		gridBagConstraints.weightx = 2.0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		
		// The prefix and the message are joined with no separator, so the prefix must supply its
		// own spacing. A null value would appear as the text "null".
		JTextArea reason =  new JTextArea(prefixMessage + errorMessage);
		reason.setWrapStyleWord(true);
		reason.setLineWrap(true);
		reason.setOpaque(false);
		reason.setEditable(false);
		// The procedure is the field inherited from the parent panel. Its key keeps the name
		// unique for each failed procedure.
		reason.setName("reasonMessage" + procedure.getPrimaryKey());
		
		this.add(reason, gridBagConstraints);
	}
}
