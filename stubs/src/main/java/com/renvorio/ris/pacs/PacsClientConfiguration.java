/*
 * Stand-in for the PACS client configuration: the number of viewer screens. The count given at start
 * ("command line") is the setting "ris.pacs.screens"; the system count is the number of attached displays.
 */
package com.renvorio.ris.pacs;

import java.awt.GraphicsEnvironment;

import com.renvorio.hap.launch.HostSettings;

public class PacsClientConfiguration {

	private final String screens = HostSettings.get("ris.pacs.screens");

	public boolean isNumberOfScreensSpecifiedInCommandLine() {
		return screens != null && !screens.trim().isEmpty();
	}

	public int getNumberOfScreens() {
		return isNumberOfScreensSpecifiedInCommandLine() ? Integer.parseInt(screens.trim()) : getSystemNumberOfScreens();
	}

	public static int getSystemNumberOfScreens() {
		if (GraphicsEnvironment.isHeadless()) {
			return 1;
		}
		return Math.max(1, GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices().length);
	}
}
