/* Stand-in for the host platform's pop-up menu controller: the menu components of actions (groups become sub menus). */
package com.renvorio.ris.client.platform.ui.toolbar;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

import com.renvorio.hap.ext.components.actions.adapter.MenuActionAdapter;

public class PopupMenuController {

	public List<Component> getComponents(List<? extends Action> actions) {
		return new MenuActionAdapter().getComponents(new ArrayList<>(actions));
	}
}
