/* Stand-in for the host platform's context of a cycling workspace: once created, it is told whenever another cycle list item is loaded or displayed. */
package com.renvorio.ris.client.platform.ui.cycling;

public abstract class CyclingWorkspaceContext {

	protected CyclingWorkspaceContext() {
		RisCycleListController.contexts.add(this);
	}

	public void currentCycledItemChanged(LtaLoadableItem newItem) {
	}
}
