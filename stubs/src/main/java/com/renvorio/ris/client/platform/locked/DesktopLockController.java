/*
 * Stand-in for the host platform's desktop lock: keeps its listeners and tells them when the desktop is locked
 * (suspend) and unlocked (resume). The state is shared by all instances, however the host's context creates them.
 */
package com.renvorio.ris.client.platform.locked;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

import com.renvorio.ris.client.platform.windows.PowerStateListener;

public class DesktopLockController {

	private static final Logger log = Logger.getLogger(DesktopLockController.class);

	private static final List<PowerStateListener> listeners = new CopyOnWriteArrayList<>();

	private static volatile boolean locked;

	public void addListener(PowerStateListener listener) {
		listeners.add(listener);
	}


	public boolean isLocked() {
		return locked;
	}

	public void lock() {
		locked = true;
		log.info("Desktop locked");
		for (PowerStateListener listener : listeners) {
			listener.suspend();
		}
	}

	public void unlock() {
		locked = false;
		log.info("Desktop unlocked");
		for (PowerStateListener listener : listeners) {
			listener.resume();
		}
	}
}
