/*
 * Submenu for the list area whose condition holds only while the workspace's current canvas
 * controller is an AbstractListAreaController. The condition is evaluated at construction and
 * again on every desktop navigation event.
 */
package com.renvorio.ris.client.lta.actions;

import com.renvorio.hap.workspace.action.SubMenuAction;
import com.renvorio.hap.workspace.components.navigation.NavigationEvent;
import com.renvorio.hap.workspace.components.navigation.NavigationListener;
import com.renvorio.hap.workspace.controller.IWorkspaceCanvasFormController;
import com.renvorio.hap.workspace.controller.IWorkspaceController;
import com.renvorio.ris.client.lta.listarea.controller.AbstractListAreaController;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.desktop.DesktopController;

public class ListAreaMenuAction extends SubMenuAction {

	private static final String LISTAREA_MENU_ID = "listarea"; //$NON-NLS-1$
	private IWorkspaceController wsController = null;

	public ListAreaMenuAction() {
		super(Messages.ListAreaMenuAction_label);
		setId(LISTAREA_MENU_ID);
		DesktopController.getInstance().addListener(new NavigationListener() {

			@Override
			public void onNavigate(NavigationEvent event) {
				// Recomputed on each navigation so the menu follows the canvas the user moves to.
				setCondition();
			}

		});
		// Looked up before the direct setCondition call below, which dereferences it.
		wsController = (IWorkspaceController) (JRisPlatform.getPlatform()).getService(IWorkspaceController.class);
		setCondition();

	}

	private void setCondition() {
		IWorkspaceCanvasFormController controller = wsController.getCurrentController();
		// A null current controller gives false rather than failing.
		condition().set(controller != null && controller instanceof AbstractListAreaController);
	}

}
