/*
 * Stand-in for the host platform's task action context (workflow.command): whether a task action is running (one
 * flag: an action begun inside a running one, like the command that completes a started task, ends it); the idle
 * condition enables actions only while none is.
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

	/** A task action runs; actions begun within it (e.g. the command completing a started task) belong to it. */
	public static synchronized void startAction() {
		running = 1;
		update();
	}

	/** The task action has ended, with whatever actions it began: actions are possible again. */
	public static synchronized void endAction() {
		running = 0;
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
