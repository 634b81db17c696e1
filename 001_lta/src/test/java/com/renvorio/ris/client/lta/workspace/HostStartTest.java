package com.renvorio.ris.client.lta.workspace;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.Test;

import com.renvorio.hap.launch.HostStart;
import com.renvorio.hap.workspace.legacy.LegacyWorkspaceController;
import com.renvorio.ris.client.lta.HostFixture;
import com.renvorio.ris.client.lta.workspace.controller.DiagnosticToolbarController;
import com.renvorio.ris.client.platform.desktop.DesktopController;

class HostStartTest {

	@Test
	void startRunsTheActivatorAndOpensTheDesktop() throws Exception {
		HostStart host = HostStart.start();
		try {
			assertEquals("com.renvorio.ris.client.lta", Activator.getContext().getBundle().getSymbolicName());
			assertEquals("com.renvorio.ris.client.lta_1.0.0", Activator.getPluginNameVersion());
			DesktopController desktop = DesktopController.getInstance();
			assertTrue(desktop.getFrame().isShowing());
			assertEquals("searcharea", desktop.getCurrentComponent().getKey().getIdentifier());
			// The start-up listener's background initialisation ran through.
			assertTrue(StartupCompleteListener.semaphore.tryAcquire(10, TimeUnit.SECONDS));

			// The top toolbars: the area buttons, the cycle list and the patient label (both hidden on the search area).
			LegacyWorkspaceController workspace = LegacyWorkspaceController.of(desktop);
			assertNotNull(workspace.getToolbar("cyclelist"));
			assertNotNull(workspace.getToolbar("patientLabel"));
			DiagnosticToolbarController toolbar = DiagnosticToolbarController.getInstance(null);
			assertFalse(toolbar.getCycleListToolBar().isVisible());
			assertFalse(toolbar.getPatientLabel().isVisible());
			AbstractButton textArea = button(workspace.getToolbar("areas"), "navigateTodiagnostic.overview");
			assertFalse(textArea.isEnabled(), "nothing is loaded yet");

			HostFixture.onEdt(() -> button(workspace.getToolbar("areas"), "navigateTonewlistarea").doClick());
			assertEquals("newlistarea", desktop.getCurrentComponent().getKey().getIdentifier());
			assertTrue(button(workspace.getToolbar("areas"), "navigateTonewlistarea").isSelected());

			// On the text area the cycle list toolbar and the patient label show.
			HostFixture.onEdt(() -> desktop.navigate("diagnostic.overview"));
			assertTrue(toolbar.getCycleListToolBar().isVisible());
			assertTrue(toolbar.getPatientLabel().isVisible());
		} finally {
			host.stop();
		}
		assertNull(Activator.getContext());
		assertTrue(ShutDownListener.isShuttingDown());
	}

	private static AbstractButton button(Container container, String name) {
		for (Component component : container.getComponents()) {
			if (component instanceof AbstractButton && name.equals(component.getName())) {
				return (AbstractButton) component;
			}
			if (component instanceof Container) {
				AbstractButton found = button((Container) component, name);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
