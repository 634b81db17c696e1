package com.renvorio.ris.client.lta.workspace;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.renvorio.hap.launch.HostStart;
import com.renvorio.ris.client.platform.desktop.DesktopController;

class HostStartTest {

	@Test
	void startRunsTheActivatorAndOpensTheDesktop() throws Exception {
		HostStart host = HostStart.start();
		try {
			assertEquals("com.renvorio.ris.client.lta", Activator.getContext().getBundle().getSymbolicName());
			assertEquals("com.renvorio.ris.client.lta_1.0.0", Activator.getPluginNameVersion());
			assertTrue(DesktopController.getInstance().getFrame().isShowing());
		} finally {
			host.stop();
		}
		assertNull(Activator.getContext());
	}
}
