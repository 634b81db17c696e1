/* Stand-in for the host platform's workspace mode: the default mode, the configuration mode, and who locked the workspace in a mode. */
package com.renvorio.hap.workspace.controller;

import com.renvorio.hap.base.types.Color;

public class WorkspaceMode {

	protected Color breadCrumbColor;
	private Object lockedBy;

	public Object getLockedBy() {
		return lockedBy;
	}

	public static class DefaultWorkspaceMode extends WorkspaceMode {
	}

	public static class ConfigWorkspaceMode extends WorkspaceMode {
	}
}
