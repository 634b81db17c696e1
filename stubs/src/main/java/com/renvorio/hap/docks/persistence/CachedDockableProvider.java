/* Stand-in for the host platform's provider of dockables by identifier; each dockable is made once and then reused. */
package com.renvorio.hap.docks.persistence;

import com.renvorio.hap.docks.Dockable;

import java.util.HashMap;
import java.util.Map;

public abstract class CachedDockableProvider {

	private final Map<String, Dockable> dockables = new HashMap<>();

	/** Makes the dockable of the identifier; null when this provider has none. */
	protected abstract Dockable init(String identifier);

	public synchronized Dockable getDockable(String identifier) {
		Dockable dockable = dockables.get(identifier);
		if (dockable == null) {
			dockable = init(identifier);
			if (dockable != null) {
				dockables.put(identifier, dockable);
			}
		}
		return dockable;
	}
}
