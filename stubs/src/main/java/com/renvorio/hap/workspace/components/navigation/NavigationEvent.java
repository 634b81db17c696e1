/* Stand-in for the host platform's workspace navigation event: the component left (or null) and the one shown. */
package com.renvorio.hap.workspace.components.navigation;

import java.util.EventObject;

import com.renvorio.hap.workspace.core.WorkspaceComponent;

public class NavigationEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	private final transient WorkspaceComponent from;
	private final transient WorkspaceComponent to;

	public NavigationEvent(Object source, WorkspaceComponent from, WorkspaceComponent to) {
		super(source);
		this.from = from;
		this.to = to;
	}

	public WorkspaceComponent getFrom() {
		return from;
	}

	public WorkspaceComponent getTo() {
		return to;
	}

	/** Whether the navigation goes to the component with the identifier. */
	public boolean navigatesTo(String identifier) {
		return to != null && identifier.equals(to.getKey().getIdentifier());
	}
}
