/* Stand-in for the host platform's navigatable workspace component: one that the workspace can be navigated to by its key. */
package com.renvorio.hap.workspace.components.navigation;

import com.renvorio.hap.workspace.core.WorkspaceComponent;

public interface NavigatableWorkspaceComponent extends WorkspaceComponent {
}
