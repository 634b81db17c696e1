/*
 * Confirmation dialog shown before a case is cancelled for a task. The constructor fills the
 * option-pane model with OK and Cancel actions, the confirmation message type and a main
 * instruction. Unless the currently loaded item needs de-identification, it also adds a study icon
 * and an HTML summary of the task's first requested procedure. After the dialog closes,
 * isConfirmed reports whether OK was the action clicked.
 */
package com.renvorio.ris.client.lta.peerlearning;

import com.renvorio.hap.base.types.Date;
import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.base.types.Timestamp;
import com.renvorio.hap.systemsettings.SystemSettings;
import com.renvorio.hap.ui.swing.IconDefaults;
import com.renvorio.hap.ui.swing.SwingImage;
import com.renvorio.hap.workspace.ui.HapOptionPane;
import com.renvorio.ris.client.domainmodel.person.PatientID;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.deidentification.DeIdentificationStrategy;
import com.renvorio.ris.client.lta.textarea.dataloading.CurrentLoadedItemModel;
import com.renvorio.ris.client.platform.error.HapOptionPaneWrapper;
import com.renvorio.ris.client.platform.patientissuer.PatientIssuerHelper;
import com.renvorio.ris.client.platform.ui.utility.FormatUtility;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

import java.awt.Frame;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

public class CancelCaseConfirmationDialog extends HapOptionPaneWrapper {

	private static final long serialVersionUID = 3284603593950036796L;
	private static final String DIALOG_NAME = "cancelCaseConfirmationDialog";

	private final List<Action> actions = new ArrayList<Action>();

	public CancelCaseConfirmationDialog(TaskInstance task, Frame owner) {
		super(owner);
		initialize(task);
	}

	/**
	 * Builds a two-line HTML label. The first line is the procedure name and the formatted
	 * performed date-time. The second is the patient's display name, the birth date in
	 * parentheses, and the main patient id. A missing performed date, birth date or active id puts
	 * an empty string in its slot, e.g. "<html>{name} - <br/>{patient} () </html>" when all three
	 * are missing.
	 */
	protected String getLabel(RequestedProcedure requestedProcedure) {
		String format = "<html>{0} - {1}<br/>{2} ({3}) {4} </html>"; //$NON-NLS-1$
		
		Timestamp datePerformed = requestedProcedure.getDatePerformed();
		Date patientDateOfBirth = requestedProcedure.getPatient().getDateOfBirth();
		PatientID patientIdentityCode = requestedProcedure.getPatient().getActiveIdWithDefaultIssuer();
        SystemSettings systemSettings = new SystemSettings();
        
		String label = MessageFormat.format(format, 
				requestedProcedure.getProcedureDefinitionName(),
				datePerformed != null ? systemSettings.formatDateTime(datePerformed.getJDKDate()) : "", //$NON-NLS-1$ 
				FormatUtility.getDisplayName(requestedProcedure.getPatient()),
				patientDateOfBirth != null ? systemSettings.formatDate(patientDateOfBirth.getJDKDate()) : "", //$NON-NLS-1$ 
                patientIdentityCode != null ? PatientIssuerHelper.INSTANCE.formatMainPatientId(requestedProcedure.getPatient()) : "");
		return label;
	}

	private void initialize(TaskInstance task) {
		// De-identification is decided from the item currently loaded, not from the task passed
		// in. When it is needed, no patient details are shown.
		boolean deIdentify = DeIdentificationStrategy.getInstance().needDeIdentification(CurrentLoadedItemModel.getInstance().getLoadedItem());

		// --- Ok + Cancel --- //
		okAction.putValue(Action.NAME, Messages.CancelButton_Ok);
		okAction.putValue(Action.SHORT_DESCRIPTION, Messages.CancelCaseDialog_Ok);
		cancelAction.putValue(Action.SHORT_DESCRIPTION, Messages.CancelCaseDialog_Cancel);
		cancelAction.putValue(Action.NAME, Messages.CancelButton_Cancel);
		// Actions are listed OK first, then Cancel.
		actions.add(okAction);
		actions.add(cancelAction);
		getModel().setActions(this.actions);

		setName(DIALOG_NAME);

		// -- Message Type (e.g. icon) -- //
		getModel().setMessageType(HapOptionPane.MessageType.CONFIRMATION_MESSAGE);

		// -- Texts: Message -- //
		String taskName = task.getActivityContext() == null ? task.getTaskType().getActivity().getLocalisedDisplayName().getString("name") : task.getActivityContext().getLocalisedDisplayName().getString("name"); //$NON-NLS-1$ //$NON-NLS-2$

		// The main text differs between the de-identified and the normal case.
		getModel().setMainInstruction(deIdentify ? Messages.CancelCaseDialog_Main1 : Messages.CancelCaseDialog_Main2);
		if (!deIdentify) {
		    getModel().setContentIcon(((SwingImage) IconDefaults.getImage("2134_study", IconSize.LARGE)).toJavaImageIcon());
	        // Only the first requested procedure is described. The task must have at least one, or
	        // next() throws NoSuchElementException.
	        getModel().setContent(getLabel(task.getRequestedProcedures().iterator().next()));
		}
		// Runs last, after every model property has been set.
		fixSize();
	}

	/**
	 * True only if OK was clicked; any other way of closing gives false.
	 */
	public boolean isConfirmed() {
		return okAction.isClicked();
	}
}
