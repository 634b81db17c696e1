/*
 * Stand-in for the host platform's server address resolver (hap.jboss.helper): the address (host and port, no
 * scheme: callers put "https://" before it) of the server cluster, from the setting "ris.cluster.address".
 */
package com.renvorio.hap.jboss.helper;

import com.renvorio.hap.launch.HostSettings;

public final class AddressResolverFactory {

	private AddressResolverFactory() {
	}

	public static String getClusterAddress() {
		return HostSettings.get("ris.cluster.address", "localhost:8080");
	}
}
