/*
 * Stand-in for the host platform's server connection listener (hap.jboss.client.platform.services).
 */
package com.renvorio.hap.jboss.client.platform.services;

public interface ServerConnectionListener {

	/** The connection to the server was lost. */
	void broken();

	/** The connection to the server is back. */
	void restored();
}
