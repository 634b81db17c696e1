/*
 * Stand-in for the host platform's updater thread choice (hap.dataloading.threading).
 */
package com.renvorio.hap.dataloading.threading;

public enum ThreadType {
	/** The Swing event thread. */
	EVENT,
	/** The coordinator's worker thread. */
	WORKER
}
