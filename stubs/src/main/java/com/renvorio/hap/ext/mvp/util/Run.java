/* Stand-in for the host platform's MVP event-thread helper: runs a task on the Swing event dispatch thread. */
package com.renvorio.hap.ext.mvp.util;

public final class Run {

	private Run() {
	}

	/** Runs the task now when on the event thread, otherwise later on it. */
	public static void onEDT(Runnable task) {
		com.renvorio.hap.ext.Run.onEDT(task);
	}

	/** Runs the task on the event thread; with wait, returns only after it ran. */
	public static void onEDT(Runnable task, boolean wait) {
		com.renvorio.hap.ext.Run.onEDT(task, wait);
	}
}
