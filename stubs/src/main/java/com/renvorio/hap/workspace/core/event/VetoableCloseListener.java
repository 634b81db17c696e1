/* Stand-in for the host platform's workspace close listener: may veto closing the workspace and is told when it closes. */
package com.renvorio.hap.workspace.core.event;

import com.renvorio.hap.workspace.core.WorkspaceController;

public interface VetoableCloseListener {

	boolean canClose(WorkspaceEvent event, WorkspaceController.CloseMode mode);

	void onClose(WorkspaceEvent event);
}
