/*
 * Stand-in for the host platform's application server access (hap.jboss.client.platform): hands out the server's
 * services, which the in-memory server registers.
 */
package com.renvorio.hap.jboss.client.platform;

import com.renvorio.ris.common.server.InMemoryServer;

public final class JBossPlatform {

	private static final JBossPlatform INSTANCE = new JBossPlatform();

	private JBossPlatform() {
	}

	public static JBossPlatform getPlatform() {
		return INSTANCE;
	}

	/** The server's implementation of the service interface, or null when the server has none. */
	public <T> T getService(Class<T> serviceInterface) {
		return InMemoryServer.getInstance().getService(serviceInterface);
	}
}
