/*
 * Checks that the bundle's Activator adds the two comparison search areas to the desktop only when
 * both NEW_STUDY_LIST and NEW_ADDED_COMPARISON_STUDY_LIST are listed in "ris.features".
 * AddedFixture starts the host with every flag on, so the first test finds both areas from the
 * host's own start. The second test removes them and reruns the activator with one flag off at a
 * time. Afterwards it puts the setting and both components back.
 */
package com.renvorio.ris.client.studylist.lta.added;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.renvorio.hap.launch.HostSettings;
import com.renvorio.hap.launch.HostStart;
import com.renvorio.hap.workspace.core.WorkspaceComponent;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.studylist.lta.added.searchscreen.AutoComparisonStudySearchAreaController;
import com.renvorio.ris.client.studylist.lta.added.searchscreen.ComparisonStudySearchAreaController;
import com.renvorio.ris.common.features.Feature;

/** The bundle's start: the two comparison search areas exist only while both feature flags are on. */
class ActivatorTest {

	/**
	 * Kept so the second test can fetch the bundle's context for a new start.
	 */
	static HostStart host;

	@BeforeAll
	static void start() throws Exception {
		host = AddedFixture.start();
	}

	@Test
	void withBothFlagsOnTheStartAddsBothComparisonSearchAreas() {
		assertTrue(DesktopController.getInstance().getComponent(ComparisonStudySearchAreaController.identifier) instanceof ComparisonStudySearchAreaController);
		assertTrue(DesktopController.getInstance().getComponent(AutoComparisonStudySearchAreaController.identifier) instanceof AutoComparisonStudySearchAreaController);
	}

	@Test
	void withEitherFlagOffTheStartAddsNeither() throws Exception {
		DesktopController desktop = DesktopController.getInstance();
		WorkspaceComponent comparison = desktop.getComponent(ComparisonStudySearchAreaController.identifier);
		WorkspaceComponent auto = desktop.getComponent(AutoComparisonStudySearchAreaController.identifier);
		String features = HostSettings.get("ris.features");
		try {
			// Both areas are removed before each pass, so a null lookup afterwards can only mean
			// this start added neither.
			for (Feature off : new Feature[] { Feature.NEW_STUDY_LIST, Feature.NEW_ADDED_COMPARISON_STUDY_LIST }) {
				desktop.removeComponent(comparison);
				desktop.removeComponent(auto);
				// All feature names joined with commas, except the one switched off.
				HostSettings.set("ris.features", Arrays.stream(Feature.values()).filter(f -> f != off).map(Enum::name).collect(Collectors.joining(",")));

				AddedFixture.onEdt(() -> new Activator().start(host.getBundleContext("com.renvorio.ris.client.studylist.lta.added")));

				assertNull(desktop.getComponent(ComparisonStudySearchAreaController.identifier), off + " off");
				assertNull(desktop.getComponent(AutoComparisonStudySearchAreaController.identifier), off + " off");
			}
		} finally {
			// Restores the flags and the two saved components, so the first test passes whether it
			// runs before or after this one.
			HostSettings.set("ris.features", features);
			desktop.addComponent(comparison);
			desktop.addComponent(auto);
		}
	}
}
