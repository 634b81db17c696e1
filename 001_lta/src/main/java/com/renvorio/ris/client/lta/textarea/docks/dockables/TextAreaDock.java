package com.renvorio.ris.client.lta.textarea.docks.dockables;

import com.renvorio.ris.client.lta.textarea.docks.TextAreaDockSystem;

import javax.swing.JComponent;

/**
 * The docks of the text area: the root dock holding all others, the patient, the study lists,
 * the diagnostic details (a tabbed dock with the study, report and acquisition tabs) and the peer
 * learning dock.
 */
public enum TextAreaDock {

	root,
	patientDetails,
	studyLists,
	diagnosticDetails,
	peerLearning;

	/** The dock's component, made on first use. */
	public JComponent getDock() {
		return TextAreaDockSystem.getInstance().getDock(this);
	}
}
