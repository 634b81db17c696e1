/* Stand-in for the host platform's access to the desktop's cycle list controller. */
package com.renvorio.hap.cyclelist;

public final class CycleListControllerDesktopProvider {

	private CycleListControllerDesktopProvider() {
	}

	public static CycleListController getInstance() {
		return CycleListController.getInstance();
	}
}
