/* Stand-in for the host platform's dockable: a component shown in a dock under its key. */
package com.renvorio.hap.docks;

import java.awt.Component;

public abstract class Dockable {

	protected final DockKey key;

	protected Dockable(String identifier, String title) {
		this.key = new DockKey(identifier, title);
	}

	public DockKey getKey() {
		return key;
	}

	/** The component the dock shows for this dockable. */
	public abstract Component getComponent();
}
