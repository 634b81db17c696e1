/*
 * Stand-in for the host platform's update queue listener (hap.dataloading).
 */
package com.renvorio.hap.dataloading;

public interface IQueueStateListener {

	/** The update coordinator finished its last queued task. */
	void queueBecameIdle();
}
