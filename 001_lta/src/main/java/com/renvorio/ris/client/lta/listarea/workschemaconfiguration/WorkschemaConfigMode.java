/*
 * Workspace mode that only changes its breadcrumb colour to the default contrast colour.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration;

import com.renvorio.hap.ui.swing.GUIDefaults;
import com.renvorio.hap.workspace.controller.WorkspaceMode;

public class WorkschemaConfigMode extends WorkspaceMode {

	public WorkschemaConfigMode() {
    	breadCrumbColor = GUIDefaults.DEFAULT_CONTRAST_COLOR_1;
	}
}
