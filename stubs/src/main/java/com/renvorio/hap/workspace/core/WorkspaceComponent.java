/*
 * Stand-in for the host platform's workspace component: a part of the desktop with a key whose
 * identifier is its id and a Swing view. The workspace asks canHide before it leaves the component and
 * calls beforeHide / beforeShow around the switch and onClose when the workspace closes.
 */
package com.renvorio.hap.workspace.core;

import java.awt.Component;
import java.util.Properties;

public interface WorkspaceComponent {

	WorkspaceComponentKey getKey();

	Component getView();

	default boolean canHide() {
		return true;
	}

	default void beforeHide() {
	}

	default void beforeShow(Properties properties) {
	}

	default boolean onClose() {
		return true;
	}
}
