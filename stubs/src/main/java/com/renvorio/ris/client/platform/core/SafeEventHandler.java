/* Stand-in for the host platform's event handler that logs a failing handler instead of passing the failure on to the sender. */
package com.renvorio.ris.client.platform.core;

import org.apache.log4j.Logger;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;

public abstract class SafeEventHandler implements EventHandler {

	private static final Logger log = Logger.getLogger(SafeEventHandler.class);

	@Override
	public final void handleEvent(Event event) {
		try {
			handleEventSafely(event);
		} catch (RuntimeException e) {
			log.error("Handling the event " + event.getTopic() + " failed", e);
		}
	}

	public abstract void handleEventSafely(Event event);
}
