/* Stand-in for the host platform's action that is enabled depending on the desktop component shown: re-evaluated on every navigation and when initialised. */
package com.renvorio.ris.client.platform.ui.config;

import com.renvorio.hap.workspace.controller.IWorkspaceController;
import com.renvorio.hap.workspace.legacy.LegacyAction;
import com.renvorio.ris.client.platform.desktop.DesktopController;

public abstract class ICanvasDependingAction extends LegacyAction {

	private static final long serialVersionUID = 1L;

	protected ICanvasDependingAction() {
		DesktopController.getInstance().addListener(event -> setEnabled(shouldBeEnabled()));
	}

	protected abstract boolean shouldBeEnabled();

	/** Whether the action is offered at all; subclasses narrow it (e.g. by permissions). */
	public boolean isVisible() {
		return true;
	}

	@Override
	public void init(IWorkspaceController workspaceController) {
		super.init(workspaceController);
		setEnabled(shouldBeEnabled());
	}
}
