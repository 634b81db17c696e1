/*
 * Starts the host directly, without HostFixture. It checks the activator's bundle name and
 * version, that the desktop shows on the search area, the start-up listener's semaphore, and the
 * top toolbars. It then navigates by clicking an area button and by desktop.navigate, and checks
 * which toolbars show on the text area. host.stop runs in a finally block, so the last assertions
 * check that the activator context is cleared and shutdown is flagged.
 */
package com.renvorio.ris.client.lta.workspace;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.Test;

import com.renvorio.hap.launch.HostStart;
import com.renvorio.hap.workspace.legacy.LegacyWorkspaceController;
import com.renvorio.ris.client.lta.DialogDriver;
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
			AbstractButton textArea = DialogDriver.named(workspace.getToolbar("areas"), AbstractButton.class, "navigateTodiagnostic.overview");
			// Area button names are navigateTo followed by the area identifier; the text area
			// button stays disabled while no item is loaded.
			assertFalse(textArea.isEnabled(), "nothing is loaded yet");

			// The click runs through HostFixture.onEdt; the button's selected state must then
			// follow the navigation.
			HostFixture.onEdt(() -> DialogDriver.named(workspace.getToolbar("areas"), AbstractButton.class, "navigateTonewlistarea").doClick());
			assertEquals("newlistarea", desktop.getCurrentComponent().getKey().getIdentifier());
			assertTrue(DialogDriver.named(workspace.getToolbar("areas"), AbstractButton.class, "navigateTonewlistarea").isSelected());

			// On the text area the cycle list toolbar and the patient label show.
			HostFixture.onEdt(() -> desktop.navigate("diagnostic.overview"));
			assertTrue(toolbar.getCycleListToolBar().isVisible());
			assertTrue(toolbar.getPatientLabel().isVisible());
		} finally {
			host.stop();
		}
		// These run after host.stop: the activator has no context left and the shutdown flag is
		// set.
		assertNull(Activator.getContext());
		assertTrue(ShutDownListener.isShuttingDown());
	}

}
