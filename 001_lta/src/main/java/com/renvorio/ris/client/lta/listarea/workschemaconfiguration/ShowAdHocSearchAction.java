/*
 * Toolbar action that moves the workspace to the search area. Its static init sets the icon, id,
 * shortcut, enabled state and a tooltip that ends with the localized shortcut keys.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration;

import com.renvorio.hap.workspace.action.Action;
import com.renvorio.ris.client.platform.keyboardshortcuts.KeyBoardShortCut;
import com.renvorio.ris.client.platform.keyboardshortcuts.ShortcutManager;

public class ShowAdHocSearchAction extends Action {

	public ShowAdHocSearchAction() {
		init(this);
	}

	/**
	 * Being static, it can configure any Action, not only instances of this class.
	 */
	public static void init(Action action) {
		action.setIconPath("2006_SearchArea"); //$NON-NLS-1$
		action.setId("navigateTosearcharea"); //$NON-NLS-1$
		action.setKeyStroke(ShortcutManager.getKeyStroke(KeyBoardShortCut.GOTO_SEARCH));
		action.tooltip().set(
				com.renvorio.ris.client.lta.workspace.controller.Messages.DiagnosticToolbarController_9
						+ " " + ShortcutManager.getLocalizedKeyMap(KeyBoardShortCut.GOTO_SEARCH)); //$NON-NLS-1$
		action.setEnabled(true);
	}

	@Override
	public void performAction(Object source) {
		// Navigates through the workspace controller to the "searcharea" id.
		super.getWorkspaceController().navigate("searcharea"); // goto search area //$NON-NLS-1$
	}
}
