/* Stand-in for the host platform's workspace navigation listener, told whenever the workspace switches components. */
package com.renvorio.hap.workspace.components.navigation;

public interface NavigationListener {

	void onNavigate(NavigationEvent event);
}
