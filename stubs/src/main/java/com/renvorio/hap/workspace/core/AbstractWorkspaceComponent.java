/* Stand-in for the host platform's workspace component base: holds the component's key made from its identifier. */
package com.renvorio.hap.workspace.core;

import java.awt.Component;

public abstract class AbstractWorkspaceComponent implements WorkspaceComponent {

	private final WorkspaceComponentKey key;

	protected AbstractWorkspaceComponent(String identifier) {
		this.key = new WorkspaceComponentKey(identifier);
	}

	@Override
	public WorkspaceComponentKey getKey() {
		return key;
	}

	@Override
	public abstract Component getView();
}
