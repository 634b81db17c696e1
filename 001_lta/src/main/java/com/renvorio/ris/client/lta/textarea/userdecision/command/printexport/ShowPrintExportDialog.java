/*
 * Offers an action that opens the print and export dialog for a fixed list of studies with no task
 * behind it, so the controller gets a null task together with the action's context.
 */
package com.renvorio.ris.client.lta.textarea.userdecision.command.printexport;

import com.renvorio.hap.workspace.legacy.LegacyAction;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.printexport.PrintExportDialogController;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the print and export dialog for studies, without a print and export task.
 */
public class ShowPrintExportDialog extends LegacyAction {

	private static final long serialVersionUID = 1L;

	/**
	 * Transient, so serializing the action does not write the studies or the context.
	 */
	private final transient List<RequestedProcedure> requestedProcedures;
	private final transient ActionContext actionContext;

	public ShowPrintExportDialog(List<RequestedProcedure> requestedProcedures, ActionContext actionContext) {
		super(Messages.ShowPrintExportDialog_Label);
		// A copy, so later changes to the caller's list do not change which studies the dialog
		// shows.
		this.requestedProcedures = new ArrayList<>(requestedProcedures);
		this.actionContext = actionContext;
		setId("printExport.showDialog"); //$NON-NLS-1$
		setIconPath("174_mail"); //$NON-NLS-1$
		tooltip().set(Messages.ShowPrintExportDialog_Tooltip);
	}

	@Override
	protected void performAction(Object source) {
		new PrintExportDialogController(null, actionContext).showDialog(requestedProcedures);
	}
}
