package com.renvorio.ris.client.lta.textarea.userdecision.action;

import com.renvorio.ris.client.lta.textarea.userdecision.command.printexport.StartPrintExportCommand;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;

/**
 * Starts a print and export task and opens the export dialog for its studies (see
 * StartPrintExportCommand, which works in the same action context).
 */
public class StartPrintExportTaskAction extends WorkflowAction {

	private static final long serialVersionUID = 1L;

	public StartPrintExportTaskAction(StartPrintExportCommand command, ActionContext actionContext) {
		super("printExport.start", Messages.StartPrintExportTaskAction, 0, "174_mail", null, //$NON-NLS-1$ //$NON-NLS-2$
				"printExport", command, Messages.StartPrintExportTaskAction); //$NON-NLS-1$
	}
}
