/* Stand-in for the host platform's cache of the RIS set-up. Setting read: "ris.reporting.external" (reports are written in an external reporting system, default false). */
package com.renvorio.ris.client.platform;

import com.renvorio.hap.launch.HostSettings;

public final class SetupDataCache {

	private SetupDataCache() {
	}

	public static boolean isExternalReportingSetup() {
		return Boolean.parseBoolean(HostSettings.get("ris.reporting.external", "false"));
	}
}
