package com.renvorio.ris.client.lta.actions;

import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.platform.ui.config.ICanvasDependingAction;

/**
 * Base action class that enables the action only if the diagnostic overview is visible
 */
public abstract class TextAreaDependingAction extends ICanvasDependingAction {
    @Override
    protected boolean shouldBeEnabled() {
    	// Checked on each call, so enablement follows the current visibility of the overview.
    	return DesktopController.getInstance().isVisible("diagnostic.overview");    	
    }
}
