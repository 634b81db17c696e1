/*
 * Sets the text area's open-with option to images and stores a study before the host starts. The
 * first test checks that the toolbar's image area action is disabled until the study is cycled
 * into the text area. It then shows the image area with the embedded viewer and no sidebar, and
 * switches back to the text area. The second test waits for the open-with controller to pick up
 * the option and checks its display strategy and tool tip. It then checks that both follow when
 * the option changes to text only.
 */
package com.renvorio.ris.client.lta.imaging.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;



import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.renvorio.hap.cyclelist.data.DisplayStrategy;
import com.renvorio.hap.launch.HostSettings;
import com.renvorio.hap.systemsettings.options.OptionsManager;
import com.renvorio.hap.workspace.legacy.LegacyWorkspaceController;
import com.renvorio.ris.client.domainmodel.person.Patient;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.domainmodel.ris.ServiceRequest;
import com.renvorio.ris.client.lta.HostFixture;
import com.renvorio.ris.client.lta.actions.OpenWithOption;
import com.renvorio.ris.client.lta.imaging.actions.SetOpenWithActionController;
import com.renvorio.ris.client.lta.textarea.controller.DiagnosticOverviewController;
import com.renvorio.ris.client.lta.workspace.controller.DiagnosticToolbarController;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.platform.ui.cycling.CycleAction;
import com.renvorio.ris.common.reporting.AddStudiesToReading;
import com.renvorio.ris.common.server.InMemoryServer;
import com.renvorio.ris.common.workschema.ListContentType;
import com.renvorio.ris.pacs.EmbeddedViewerScreen;

/** J42: the image area shown from the toolbar with the embedded viewer, and the "open with" option of the desktop. */
class ImageAreaJobTest {

	private static RequestedProcedure study;

	@BeforeAll
	static void start() throws Exception {
		// Set before HostFixture.start, so the open-with controller starts with the images option.
		HostSettings.set("ris.options.textAreaOpenWith", OpenWithOption.OPEN_WITH_IMAGES);
		InMemoryServer server = InMemoryServer.getInstance();
		ServiceRequest order = new ServiceRequest();
		order.set("patient", server.create(new Patient()));
		study = new RequestedProcedure();
		study.set("serviceRequest", order);
		study = server.create(study);
		HostFixture.start();
	}

	@Test
	void theToolbarShowsTheImageAreaWithTheViewerAndTheTextAreaButtonGoesBack() throws Exception {
		DesktopController desktop = DesktopController.getInstance();
		DiagnosticToolbarController toolbar = DiagnosticToolbarController.getInstance(LegacyWorkspaceController.of(desktop));
		// No item is loaded yet, so the image area cannot be opened.
		assertFalse(toolbar.getImageAreaAction().isEnabled());
		HostFixture.onEdt(() -> CycleAction.performAction(null, study, ListContentType.PROCEDURES, false, AddStudiesToReading.NONE));
		// Loading finishes asynchronously, so the test waits until the text area is visible and
		// the action is enabled.
		HostFixture.waitUntil(() -> desktop.isVisible(DiagnosticOverviewController.IDENTIFIER) && toolbar.getImageAreaAction().isEnabled());

		// execute runs inside onEdt, so the checks below see the image area as already shown.
		HostFixture.onEdt(() -> toolbar.getImageAreaAction().execute(null));
		assertTrue(desktop.isVisible(ImageAreaController.NAVIGATE_ID));
		assertTrue(EmbeddedViewerScreen.findEmbeddableViewerScreen().isShowing());
		assertFalse(desktop.isSidebarVisible());

		HostFixture.onEdt(() -> toolbar.getTextAreaAction().execute(null));
		// Going back makes the text area the current component again and hides the viewer.
		assertEquals(DiagnosticOverviewController.IDENTIFIER, desktop.getCurrentComponent().getKey().getIdentifier());
		assertFalse(EmbeddedViewerScreen.findEmbeddableViewerScreen().isShowing());
	}

	@Test
	void theOpenWithOptionDecidesHowAnItemOpensAndFollowsItsChanges() throws Exception {
		SetOpenWithActionController openWith = SetOpenWithActionController.getInstance();
		// The method stays null until the controller has read the option, so the checks wait for
		// it.
		HostFixture.waitUntil(() -> openWith.getOpenWithMethod() != null);
		assertEquals(DisplayStrategy.OpenWithActiveStudies, openWith.getDisplayStrategy());
		assertEquals(OpenWithOption.OPEN_WITH_IMAGES_ACTION_TEXT, openWith.toolTipText().get());

		// The change is expected to reach the controller at once, so the checks that follow do not
		// wait.
		HostFixture.onEdt(() -> OptionsManager.instance().getOptionBySubKey("textAreaOpenWith").setValue(OpenWithOption.OPEN_TEXT_ONLY));
		assertEquals(DisplayStrategy.OpenWithTextOnly, openWith.getDisplayStrategy());
		assertEquals(OpenWithOption.OPEN_TEXT_ONLY_ACTION_TEXT, openWith.toolTipText().get());
	}

}
