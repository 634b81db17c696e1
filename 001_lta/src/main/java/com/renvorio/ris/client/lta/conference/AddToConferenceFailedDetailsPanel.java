/*
 * Failure details panel for one requested procedure; it passes the procedure and exception text to
 * the shared failure panel with an empty second argument.
 */
package com.renvorio.ris.client.lta.conference;

import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.util.ResultFailedDetailsPanel;

public class AddToConferenceFailedDetailsPanel extends ResultFailedDetailsPanel {

	public AddToConferenceFailedDetailsPanel(RequestedProcedure procedure, String exception) {
		super(procedure, "", exception);
	}
	
}
