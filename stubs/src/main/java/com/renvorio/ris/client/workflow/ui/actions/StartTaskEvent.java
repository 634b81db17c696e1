/*
 * Stand-in for the host platform's start task event (workflow.ui.actions): told on the global event bus when
 * starting tasks becomes possible or impossible.
 */
package com.renvorio.ris.client.workflow.ui.actions;

import com.renvorio.hap.ext.mvp.event.IEvent;

public class StartTaskEvent implements IEvent {

	private final boolean started;

	public StartTaskEvent(boolean started) {
		this.started = started;
	}

	public boolean isStarted() {
		return started;
	}
}
