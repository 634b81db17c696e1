/* Stand-in for the host platform's event-thread helper: runs a task on the Swing event dispatch thread. */
package com.renvorio.hap.ext;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

public final class Run {

	private Run() {
	}

	/** Runs the task now when on the event thread, otherwise later on it. */
	public static void onEDT(Runnable task) {
		onEDT(task, false);
	}

	/** Runs the task on the event thread; with wait, returns only after it ran. */
	public static void onEDT(Runnable task, boolean wait) {
		if (SwingUtilities.isEventDispatchThread()) {
			task.run();
		} else if (wait) {
			try {
				SwingUtilities.invokeAndWait(task);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			} catch (InvocationTargetException e) {
				Throwable cause = e.getCause();
				if (cause instanceof RuntimeException) {
					throw (RuntimeException) cause;
				}
				if (cause instanceof Error) {
					throw (Error) cause;
				}
				throw new IllegalStateException(cause);
			}
		} else {
			SwingUtilities.invokeLater(task);
		}
	}
}
