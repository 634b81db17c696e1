/* Stand-in for the host platform's places where quick tag actions are offered. */
package com.renvorio.hap.systemsettings.core.quicktag;

public enum QuickTagLocation {
	ContextMenu, TaskToolbar
}
