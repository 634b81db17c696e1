/* Stand-in for the host platform's entry of a page's action toolbar ("what do you want to do"): an entry of the More menu or a button on the right. */
package com.renvorio.hap.workspace.tools.actiontoolbar;

import java.awt.Component;

public abstract class WhatDoYouWantToDoAction {

	/** The Swing control of the entry, for the toolbar of the controller. */
	protected abstract Component createComponent(ActionToolbarController controller);

	/** Whether the entry goes on the right of the toolbar (else into the More menu). */
	protected boolean isRight() {
		return false;
	}
}
