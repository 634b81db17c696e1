/* Stand-in for the host platform's action of a "more" menu: it gives its menu item, or null for a separator. */
package com.renvorio.ris.client.platform.ui.actions;

import com.renvorio.hap.ui.components.MenuItem;
import com.renvorio.hap.ui.components.swing.SwingForm;
import com.renvorio.hap.workspace.controller.IWorkspaceController;

public interface IMoreAction {

	void init(IWorkspaceController workspaceController);

	MenuItem createActionMenuItem(SwingForm form);
}
