/*
 * Stand-in for the PACS client's state change synchronizer: lets a caller wait until the image viewer has
 * prepared for a state change. The viewer is a renderer here and prepares nothing, so no preparation is ever
 * pending and the wait ends at once.
 */
package com.renvorio.pacs.core;

public final class PrepareForStateChangeSynchronizer {

	private PrepareForStateChangeSynchronizer() {
	}

	public static void waitForStateChange(int stateChangeEventID) {
		// no viewer preparation pending
	}
}
