package com.renvorio.ris.client.lta.util;

import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;

import java.awt.GridBagLayout;

import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * A Panel using RequestedProcedure as presentation model for JPanel.
 * 
 */
public class RequestedProcedureDetailsPanel extends JPanel {
	private static final long serialVersionUID = 7636574508427861681L;

	/** Requested procedure */
	protected final RequestedProcedure procedure;
	
	/** Details */
	private JTextArea detail;

	/**
	 * Create a study details panel
	 * @param requestedProcedure
	 */
	public RequestedProcedureDetailsPanel(RequestedProcedure requestedProcedure) {
		
		this.procedure = requestedProcedure;		
		
		// The text area must exist before initialize, which fills it and places it in this panel.
		detail = new JTextArea();
		
		initialize();
	}

	/**
	 * Replaces the name the initializer gave the text area.
	 */
	public void setDetailName(String name) {
		detail.setName(name);
	}

	/** Initialize */
	private void initialize() {
		
		setName("studyDetailsPanel");
		
		// GridBagLayout is required, since the initializer and subclasses add with
		// GridBagConstraints.
		setLayout(new GridBagLayout());
		
		new RequestedProcedureDetailsInitializer(procedure).initialize(this, detail);
	}

}
