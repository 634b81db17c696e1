/* Stand-in for the host platform's generic search integration (ContextMenuModel), written from its callers. */
package com.renvorio.ris.client.genericsearch.integration.table.selection;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

/**
 * The entries of the context menu for the current selection.
 */
public class ContextMenuModel {

	private List<Component> menuItems = new ArrayList<>();

	public List<Component> getMenuItems() {
		return this.menuItems;
	}

	public void setMenuItems(List<? extends Component> menuItems) {
		this.menuItems = menuItems == null ? new ArrayList<>() : new ArrayList<>(menuItems);
	}
}
