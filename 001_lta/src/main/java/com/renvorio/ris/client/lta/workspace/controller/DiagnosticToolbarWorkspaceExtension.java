/*
 * Fills the top toolbar of the diagnostic toolbar controller tied to the workspace controller when
 * the workspace starts.
 */
package com.renvorio.ris.client.lta.workspace.controller;

import com.renvorio.hap.workspace.controller.AbstractWorkspaceExtension;
import com.renvorio.hap.workspace.controller.IWorkspaceController;

public class DiagnosticToolbarWorkspaceExtension extends AbstractWorkspaceExtension {

	@Override
	public void onStart(IWorkspaceController controller) {
		DiagnosticToolbarController.getInstance(controller).fillTopToolBar();
	}

}
