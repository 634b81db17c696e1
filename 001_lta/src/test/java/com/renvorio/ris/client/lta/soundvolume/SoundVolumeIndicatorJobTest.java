/*
 * Looks up the toolbar component named soundVolumeIndicator after the desktop navigates to the
 * diagnostic overview and expects it to be showing. It then navigates to newlistarea and expects
 * the same component to stop showing. The host is started once for the class, and each navigation
 * is run through HostFixture.onEdt.
 */
package com.renvorio.ris.client.lta.soundvolume;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.renvorio.ris.client.lta.DialogDriver;
import com.renvorio.ris.client.lta.HostFixture;
import com.renvorio.ris.client.lta.textarea.controller.DiagnosticOverviewController;
import com.renvorio.ris.client.platform.desktop.DesktopController;

/** J51: the recording volume indicator in the desktop's toolbars shows only while the text area is shown. */
class SoundVolumeIndicatorJobTest {

	@BeforeAll
	static void start() throws Exception {
		HostFixture.start();
	}

	@Test
	void theIndicatorShowsWithTheTextAreaOnly() throws Exception {
		DesktopController desktop = DesktopController.getInstance();
		Component toolbars = desktop.getToolbarsController().getView();
		// The indicator is looked up only after this navigation, so it is searched while the text
		// area is the current area.
		HostFixture.onEdt(() -> desktop.navigate(DiagnosticOverviewController.IDENTIFIER));
		Component indicator = DialogDriver.named(toolbars, Component.class, "soundVolumeIndicator");
		assertNotNull(indicator);
		assertTrue(indicator.isShowing());

		HostFixture.onEdt(() -> desktop.navigate("newlistarea"));
		assertTrue(desktop.isVisible("newlistarea"));
		// The reference found before the switch is checked again rather than looked up anew;
		// Swing's isShowing is false once the component or any ancestor is hidden or it leaves a
		// displayed hierarchy.
		assertFalse(indicator.isShowing());
	}

}
