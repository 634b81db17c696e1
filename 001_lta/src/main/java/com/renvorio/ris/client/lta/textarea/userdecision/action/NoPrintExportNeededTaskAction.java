package com.renvorio.ris.client.lta.textarea.userdecision.action;

import com.renvorio.ris.client.lta.textarea.userdecision.command.printexport.NoPrintExportNeededCommand;

/**
 * Ends print and export tasks without printing or exporting (see NoPrintExportNeededCommand).
 */
public class NoPrintExportNeededTaskAction extends WorkflowAction {

	private static final long serialVersionUID = 1L;

	public NoPrintExportNeededTaskAction(NoPrintExportNeededCommand command) {
		super("printExport.notNeeded", Messages.NoPrintExportNeededTaskAction, 1, "2306_verify", null, "noPrintExport", command, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				Messages.NoPrintExportNeededTaskAction);
	}
}
