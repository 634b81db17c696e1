/*
 * Stand-in for the file viewer's background saving of rotated pages: lets a caller wait until the rotation
 * saves of a file have ended. The viewer is a renderer here and rotates no pages, so no save is ever pending
 * and the wait ends at once.
 */
package com.renvorio.ris.client.viewfile.common;

public final class SaveRotateFileThreadPoolSupport {

	private static final SaveRotateFileThreadPoolSupport INSTANCE = new SaveRotateFileThreadPoolSupport();

	private SaveRotateFileThreadPoolSupport() {
	}

	public static SaveRotateFileThreadPoolSupport getInstance() {
		return INSTANCE;
	}

	/** Waits for the pending rotation saves of the file in the cache. */
	public void endTask(String fileId, RotateCache cache) {
		// no rotation save pending
	}
}
