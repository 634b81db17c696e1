/*
 * Base for actions that are enabled while the desktop shows the list area or the search area.
 */
package com.renvorio.ris.client.lta.actions;

import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.platform.ui.config.ICanvasDependingAction;

public abstract class ListAreaDependingAction extends ICanvasDependingAction {

	protected boolean shouldBeEnabled() {
		// Non-short-circuit | queries both areas but gives the same result as ||.
		return DesktopController.getInstance().isVisible("newlistarea")
				| DesktopController.getInstance().isVisible("searcharea");
	}

}
