/* Stand-in for the host platform's More menu entry of a page's action toolbar: shows a menu item. */
package com.renvorio.hap.workspace.tools.actiontoolbar;

import java.awt.Component;

import com.renvorio.hap.ui.components.MenuItem;

public class WhatDoYouWantToDoMoreAction extends WhatDoYouWantToDoAction {

	private final MenuItem menuItem;

	public WhatDoYouWantToDoMoreAction(MenuItem menuItem) {
		this.menuItem = menuItem;
	}

	@Override
	protected Component createComponent(ActionToolbarController controller) {
		return (Component) menuItem.getWrappedObject();
	}
}
