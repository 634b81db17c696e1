/* Stand-in for the host platform's workspace event: tells listeners which workspace an event comes from. */
package com.renvorio.hap.workspace.core.event;

import java.util.EventObject;

import com.renvorio.hap.workspace.core.WorkspaceController;

public class WorkspaceEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	public WorkspaceEvent(WorkspaceController workspace) {
		super(workspace);
	}

	public WorkspaceController getWorkspace() {
		return (WorkspaceController) getSource();
	}
}
