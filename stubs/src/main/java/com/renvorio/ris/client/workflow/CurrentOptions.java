/*
 * Stand-in for the host platform's current user options (workflow): which further studies are added when a
 * reading is opened, from the setting ris.reporting.autoMerge (a name of AddStudiesToReading, default NONE).
 */
package com.renvorio.ris.client.workflow;

import com.renvorio.hap.launch.HostSettings;
import com.renvorio.ris.common.reporting.AddStudiesToReading;

public final class CurrentOptions {

	private CurrentOptions() {
	}

	public static AddStudiesToReading getAutoMergeStrategy() {
		return AddStudiesToReading.valueOf(HostSettings.get("ris.reporting.autoMerge", AddStudiesToReading.NONE.name()));
	}
}
