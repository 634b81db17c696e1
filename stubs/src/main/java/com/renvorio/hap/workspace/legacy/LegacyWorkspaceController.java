/*
 * Stand-in for the host platform's legacy workspace controller of the desktop: the legacy workspace
 * service over a workspace (hap.workspace.core), one per workspace.
 */
package com.renvorio.hap.workspace.legacy;

import java.util.Map;
import java.util.WeakHashMap;

import com.renvorio.hap.workspace.controller.WorkspaceController;

public class LegacyWorkspaceController extends WorkspaceController {

	private static final Map<com.renvorio.hap.workspace.core.WorkspaceController, LegacyWorkspaceController> instances = new WeakHashMap<>();

	protected LegacyWorkspaceController(com.renvorio.hap.workspace.core.WorkspaceController workspace) {
		super(workspace);
	}

	/** The legacy controller of the workspace, created on first request; null for no workspace. */
	public static synchronized LegacyWorkspaceController of(com.renvorio.hap.workspace.core.WorkspaceController workspace) {
		if (workspace == null) {
			return null;
		}
		return instances.computeIfAbsent(workspace, LegacyWorkspaceController::new);
	}

	public com.renvorio.hap.workspace.core.WorkspaceController getWorkspace() {
		return getCoreWorkspace();
	}
}
