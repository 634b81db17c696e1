/* Stand-in for the host platform's power state watcher: keeps its listeners and tells them when the machine suspends or resumes. */
package com.renvorio.ris.client.platform.windows;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

public class PowerStateController {

	private static final Logger log = Logger.getLogger(PowerStateController.class);

	private static final PowerStateController instance = new PowerStateController();

	private final List<PowerStateListener> listeners = new CopyOnWriteArrayList<>();

	public static PowerStateController getInstance() {
		return instance;
	}

	public void addPowerStateListener(PowerStateListener listener) {
		listeners.add(listener);
	}


	public void fireSuspend() {
		log.info("Power state: suspend");
		for (PowerStateListener listener : listeners) {
			listener.suspend();
		}
	}

	public void fireResume() {
		log.info("Power state: resume");
		for (PowerStateListener listener : listeners) {
			listener.resume();
		}
	}
}
