/* Stand-in for the host platform's development options. Setting read: "ris.dev.cyclingOnTaskComplete" (default true). */
package com.renvorio.ris.client.platform.dev;

import com.renvorio.hap.launch.HostSettings;

public class DevelopmentOptions {

	private static final DevelopmentOptions instance = new DevelopmentOptions();

	public static DevelopmentOptions getInstance() {
		return instance;
	}

	public boolean isCyclingOnTaskComplete() {
		return Boolean.parseBoolean(HostSettings.get("ris.dev.cyclingOnTaskComplete", "true"));
	}
}
