/* Stand-in for the host platform's right-hand button of a page's action toolbar: shows and executes a workspace action. */
package com.renvorio.hap.workspace.tools.actiontoolbar;

import java.awt.Component;

import javax.swing.JButton;

import com.renvorio.hap.workspace.action.Action;
import com.renvorio.hap.workspace.legacy.LegacyActionWrapper;

public class WhatDoYouWantToDoRightAction extends WhatDoYouWantToDoAction {

	private final Action action;

	public WhatDoYouWantToDoRightAction(Action action) {
		this.action = action;
	}

	@Override
	protected Component createComponent(ActionToolbarController controller) {
		javax.swing.Action swing = action instanceof javax.swing.Action ? (javax.swing.Action) action : new LegacyActionWrapper(action);
		JButton button = new JButton(swing);
		button.setName(action.getId());
		return button;
	}

	@Override
	protected boolean isRight() {
		return true;
	}
}
