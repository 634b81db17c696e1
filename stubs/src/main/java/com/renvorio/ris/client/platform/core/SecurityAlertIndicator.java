/* Stand-in for the host platform's security alert indicator: marks the desktop window's title while emergency access is enabled. */
package com.renvorio.ris.client.platform.core;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import com.renvorio.hap.launch.HostSettings;
import com.renvorio.ris.client.platform.desktop.DesktopController;

public class SecurityAlertIndicator {

	private static final SecurityAlertIndicator instance = new SecurityAlertIndicator();

	public static SecurityAlertIndicator getInstance() {
		return instance;
	}

	public void updateGUI(boolean enabled) {
		SwingUtilities.invokeLater(() -> {
			JFrame frame = DesktopController.getInstance().getFrame();
			String title = HostSettings.get("ris.desktop.title", "RIS");
			frame.setTitle(enabled ? title + " - " + HostSettings.get("ris.emergency.title", "EMERGENCY ACCESS") : title);
		});
	}
}
