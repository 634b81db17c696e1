/*
 * Error dialog named "qcSegmentEmptyAccessionNumberError" that pairs a fixed title and main
 * instruction with a study icon and a summary of the source procedure and its patient.
 */
package com.renvorio.ris.client.lta.qctools.view;

import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.ui.swing.IconDefaults;
import com.renvorio.hap.ui.swing.SwingImage;
import com.renvorio.hap.workspace.ui.HapOptionPane;
import com.renvorio.ris.client.domainmodel.person.Patient;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.platform.error.HapOptionPaneWrapper;
import com.renvorio.ris.client.platform.ui.utility.FormatUtility;
import com.renvorio.ris.client.workflow.error.RequestedProcedureAppender;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

public class QCSegmentEmptyAccessionNumberError extends HapOptionPaneWrapper {

	private List<Action> actions;
	
	public QCSegmentEmptyAccessionNumberError(final Frame owner, final RequestedProcedure sourceProcedure) {
		super(owner);
		initialize(sourceProcedure);
	}
	
	/**
	 * Sets up this error message for the given source procedure.
	 */
	public void initialize(final RequestedProcedure sourceProcedure) {
		setName("qcSegmentEmptyAccessionNumberError");
		// Requires a non-null procedure with a non-null patient, since both are dereferenced
		// directly; calling initialize again replaces the action list and all texts.
		final Patient patient = sourceProcedure.getPatient();
		final String patientDisplayName;
		patientDisplayName = FormatUtility.getDisplayName(patient);

		actions = new ArrayList<Action>();
		actions.add(closeAction); 

		getModel().setActions(actions);
		getModel().setMessageType(HapOptionPane.MessageType.ERROR_MESSAGE);
		getModel().setTitle(Messages.QCSegmentEmptyAccessionNumberError_TITLE);
		getModel().setMainInstruction(Messages.QCSegmentEmptyAccessionNumberError_MSG);		
		
		getModel().setContentIcon(((SwingImage<?,?,?,?>) IconDefaults.getImage("2134_study", IconSize.MEDIUM)).toJavaImageIcon());
		// The summary is built from the procedure name, procedure date, patient display name,
		// birth date and the patient itself; missing dates are passed as null rather than calling
		// getJDKDate on them.
		getModel().setContent(RequestedProcedureAppender.getText(
			sourceProcedure.getProcedureDefinitionName(),
			sourceProcedure.getDateTime() != null ? sourceProcedure.getDateTime().getJDKDate() : null,
			patientDisplayName,
			patient.getDateOfBirth() != null ? patient.getDateOfBirth().getJDKDate() : null,
			patient));
	}
}
