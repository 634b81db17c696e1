/* Stand-in for the host platform's workspace awareness: a component that the workspace tells about itself when the component is added. */
package com.renvorio.hap.workspace.core;

public interface WorkspaceAware {

	void setWorkspaceController(WorkspaceController workspace);
}
