/*
 * Stand-in for the host platform's server address resolver (hap.jboss.helper): the base address of the server
 * cluster, from the setting "ris.cluster.address".
 */
package com.renvorio.hap.jboss.helper;

import com.renvorio.hap.launch.HostSettings;

public final class AddressResolverFactory {

	private AddressResolverFactory() {
	}

	public static String getClusterAddress() {
		return HostSettings.get("ris.cluster.address", "http://localhost:8080");
	}
}
