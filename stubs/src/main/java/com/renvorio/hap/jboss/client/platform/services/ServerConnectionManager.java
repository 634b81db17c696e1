/*
 * Stand-in for the host platform's server connection manager (hap.jboss.client.platform.services): keeps the
 * connection listeners and tells them when the connection is lost or restored; runs server calls in the
 * background.
 */
package com.renvorio.hap.jboss.client.platform.services;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.log4j.Logger;

import com.renvorio.hap.dataloading.threading.NamedThreadFactory;

public final class ServerConnectionManager {

	private static final Logger log = Logger.getLogger(ServerConnectionManager.class);
	private static final ServerConnectionManager INSTANCE = new ServerConnectionManager();

	private final List<ServerConnectionListener> listeners = new CopyOnWriteArrayList<>();
	private final ExecutorService executor = Executors.newCachedThreadPool(new NamedThreadFactory("ServerCall"));
	private volatile boolean connected = true;

	private ServerConnectionManager() {
	}

	public static ServerConnectionManager getInstance() {
		return INSTANCE;
	}

	public void addListener(ServerConnectionListener listener) {
		listeners.add(listener);
	}

	public void removeListener(ServerConnectionListener listener) {
		listeners.remove(listener);
	}

	/** Runs the call in the background. */
	public <T> Future<T> submitCallable(Callable<T> callable) {
		return executor.submit(callable);
	}

	/** Reports a lost connection to the listeners (once until it is restored). */
	public void fireConnectionLost() {
		if (!connected) {
			return;
		}
		connected = false;
		log.warn("Server connection lost");
		for (ServerConnectionListener listener : listeners) {
			listener.broken();
		}
	}

	/** Reports a restored connection to the listeners (once after it was lost). */
	public void fireConnectionRestored() {
		if (connected) {
			return;
		}
		connected = true;
		log.info("Server connection restored");
		for (ServerConnectionListener listener : listeners) {
			listener.restored();
		}
	}
}
