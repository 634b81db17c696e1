/*
 * Restyles the toolbars after each navigation, based on the target component's identifier and the
 * current desktop.
 */
package com.renvorio.ris.client.lta.workspace.controller;

import com.renvorio.hap.workspace.components.navigation.NavigationEvent;
import com.renvorio.hap.workspace.components.toolbar.ToolbarsController;
import com.renvorio.ris.client.platform.desktop.DesktopId;

import javax.swing.UIManager;

public class DiagnosticToolbarsController extends ToolbarsController {

	public DiagnosticToolbarsController(String identifier) {
		super(identifier);
	}
	
	@Override
	public void onNavigate(NavigationEvent event) {
		super.onNavigate(event);
		// Without this reset, the two-line minimum set for a technologist list or search area
		// would carry over to later targets.
		getModel().setMinimumLines(null); // reset the minimum number of toolbar lines
		// The image area gets a top-to-middle background gradient.
		if ("image.area".equals(event.getTo().getKey().getIdentifier())) { //$NON-NLS-1$
			getView().setBackground(
		               UIManager.getColor("WINDOW_TOOLBAR_BACKGROUND_TOP_COLOR"),  //$NON-NLS-1$
		               UIManager.getColor("WINDOW_TOOLBAR_BACKGROUND_MIDDLE_COLOR")); //$NON-NLS-1$
		} else {
			// The technologist list and search areas get two toolbar lines and keep their
			// background. Every other target gets a top-to-bottom gradient.
			if (DesktopId.TECHNOLOGIST_DESKTOP.equals(DesktopId.getCurrent()) && ("newlistarea".equals(event.getTo().getKey().getIdentifier()) //$NON-NLS-1$
					|| "searcharea".equals(event.getTo().getKey().getIdentifier()))) { //$NON-NLS-1$
				getModel().setMinimumLines(2); // Show two toolbars in Technologist desktop
			} else {
				getView().setBackground(
		               UIManager.getColor("WINDOW_TOOLBAR_BACKGROUND_TOP_COLOR"),  //$NON-NLS-1$
		               UIManager.getColor("WINDOW_TOOLBAR_BACKGROUND_BOTTOM_COLOR")); //$NON-NLS-1$
			}
		}
	}

}
