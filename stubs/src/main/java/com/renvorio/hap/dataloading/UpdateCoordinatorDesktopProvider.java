/*
 * Stand-in for the host platform's desktop update coordinator provider (hap.dataloading): the one coordinator of
 * the desktop.
 */
package com.renvorio.hap.dataloading;

public final class UpdateCoordinatorDesktopProvider {

	private static final UpdateCoordinator INSTANCE = new UpdateCoordinator();

	private UpdateCoordinatorDesktopProvider() {
	}

	public static UpdateCoordinator getInstance() {
		return INSTANCE;
	}
}
