/*
 * Stand-in for the host platform's remote service manager (hap.jboss.client.platform.services): keeps the call
 * time-out set for a service proxy.
 */
package com.renvorio.hap.jboss.client.platform.services;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

public final class JndiServiceManager {

	private static final Map<Object, Long> TIMEOUTS = new WeakHashMap<>();

	private JndiServiceManager() {
	}

	public static synchronized void setInvocationTimeOut(Object service, long timeout, TimeUnit unit) {
		TIMEOUTS.put(service, unit.toMillis(timeout));
	}

	public static synchronized void clearInvocationTimeOut(Object service) {
		TIMEOUTS.remove(service);
	}
}
