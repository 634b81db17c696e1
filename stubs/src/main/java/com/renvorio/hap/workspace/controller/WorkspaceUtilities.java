/* Stand-in for the host platform's workspace helpers: finds the legacy workspace service a form belongs to. */
package com.renvorio.hap.workspace.controller;

import com.renvorio.hap.ui.components.Form;
import com.renvorio.hap.ui.components.swing.SwingForm;

public final class WorkspaceUtilities {

	private WorkspaceUtilities() {
	}

	/** The workspace service whose form is the form or one of its parents; else the service of the only workspace. */
	public static IWorkspaceController getWorkspaceController(Form form) {
		for (Form f = form; f != null; f = f instanceof SwingForm ? ((SwingForm) f).getParentForm() : null) {
			WorkspaceController owner = WorkspaceController.ownerOf(f);
			if (owner != null) {
				return owner;
			}
		}
		return WorkspaceController.any();
	}
}
