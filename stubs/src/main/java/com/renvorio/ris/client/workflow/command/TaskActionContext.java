/*
 * Stand-in for the host platform's task action context (workflow.command): whether a task action is running; the
 * idle condition enables actions only while none is.
 */
package com.renvorio.ris.client.workflow.command;

import javax.swing.SwingUtilities;

import com.renvorio.hap.base.datadriven.XBoolean;

public final class TaskActionContext {

	private static final XBoolean IDLE = new XBoolean(Boolean.TRUE);

	private static int running;

	private TaskActionContext() {
	}

	/** True while no task action runs. */
	public static XBoolean idle() {
		return IDLE;
	}

	public static synchronized void startAction() {
		running++;
		update();
	}

	public static synchronized void endAction() {
		if (running > 0) {
			running--;
		}
		update();
	}

	/** Forgets all running actions. */
	public static synchronized void reset() {
		running = 0;
		update();
	}

	private static void update() {
		final boolean idle = running == 0;
		if (SwingUtilities.isEventDispatchThread()) {
			IDLE.set(idle);
		} else {
			SwingUtilities.invokeLater(() -> IDLE.set(idle));
		}
	}
}
