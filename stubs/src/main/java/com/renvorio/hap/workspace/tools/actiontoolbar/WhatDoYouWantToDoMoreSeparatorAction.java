/* Stand-in for the host platform's separator of the More menu of a page's action toolbar. */
package com.renvorio.hap.workspace.tools.actiontoolbar;

import java.awt.Component;

import javax.swing.JPopupMenu;

public class WhatDoYouWantToDoMoreSeparatorAction extends WhatDoYouWantToDoAction {

	@Override
	protected Component createComponent(ActionToolbarController controller) {
		return new JPopupMenu.Separator();
	}
}
