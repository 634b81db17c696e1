/*
 * Turns on client extension debugging and creates a study before the host starts. It also arms a
 * driver that unchecks the ProtectedStudy row in the enabler dialog and presses Apply. The test
 * checks the enabler's texts, opens the study in the text area and waits for the baseline study
 * check box. It then checks that the protected study panel is absent. Finally it finds the
 * profiling dialog and waits for a row counting BaselineStudy instances above zero.
 */
package com.renvorio.ris.client.lta.extension;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Window;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.renvorio.ris.client.domainmodel.person.Patient;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.domainmodel.ris.ServiceRequest;
import com.renvorio.ris.client.lta.DialogDriver;
import com.renvorio.ris.client.lta.HostFixture;
import com.renvorio.ris.client.lta.baseline.BaselineStudy;
import com.renvorio.ris.client.lta.ilm.ProtectedStudy;
import com.renvorio.ris.client.lta.textarea.controller.DiagnosticOverviewController;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.platform.ui.cycling.CycleAction;
import com.renvorio.ris.common.reporting.AddStudiesToReading;
import com.renvorio.ris.common.server.InMemoryServer;
import com.renvorio.ris.common.workschema.ListContentType;

/**
 * J55: with client extension debugging on, the user chooses the text area extensions in the enabler dialog; the
 * text area shows only those, and the profiler counts their instances.
 */
class ClientExtensionDebugJobTest {

	private static RequestedProcedure study;
	private static CompletableFuture<List<String>> enabler;

	@BeforeAll
	static void start() throws Exception {
		// Set before HostFixture.start, which is when the enabler dialog appears.
		System.setProperty("client.extensions.debug", "true");
		InMemoryServer server = InMemoryServer.getInstance();
		ServiceRequest order = new ServiceRequest();
		order.set("patient", server.create(new Patient()));
		study = new RequestedProcedure();
		study.set("serviceRequest", order);
		study = server.create(study);
		// The user turns the "protected study" extension off in the enabler and applies.
		enabler = DialogDriver.pressWhenShown("Apply", dialog -> {
			JTable table = DialogDriver.find(dialog, JTable.class, c -> true);
			for (int row = 0; row < table.getRowCount(); row++) {
				if (ProtectedStudy.class.getName().equals(table.getValueAt(row, 2))) {
					table.setValueAt(Boolean.FALSE, row, 0);
				}
			}
		});
		HostFixture.start();
	}

	@Test
	void theTextAreaShowsTheEnabledExtensionsOnlyAndTheProfilerCountsThem() throws Exception {
		// The future completes with the enabler's texts after Apply; its title being among them
		// shows the right dialog was answered.
		assertTrue(enabler.get(15, TimeUnit.SECONDS).contains("Enable Text Area Extensions"));
		HostFixture.onEdt(() -> CycleAction.performAction(null, study, ListContentType.PROCEDURES, false, AddStudiesToReading.NONE));
		Component textArea = ((DiagnosticOverviewController) DesktopController.getInstance()
				.getComponent(DiagnosticOverviewController.IDENTIFIER)).getView();
		// named can return null while the view is still being built, so both presence and showing
		// are polled.
		HostFixture.waitUntil(() -> DialogDriver.named(textArea, Component.class, "chkBaselineStudy") != null && DialogDriver.named(textArea, Component.class, "chkBaselineStudy").isShowing());
		// A switched-off extension must leave no panel at all in the text area, not merely a
		// hidden one.
		assertNull(DialogDriver.named(textArea, Component.class, "pnlProtectedStudy"));

		// A one-element array lets the lambda running on the event thread hand back the table it
		// finds.
		JTable[] profile = new JTable[1];
		HostFixture.onEdt(() -> {
			for (Window window : Window.getWindows()) {
				if (window instanceof Dialog && "Profile Text Area Extensions".equals(((Dialog) window).getTitle())) {
					profile[0] = DialogDriver.find(window, JTable.class, c -> true);
				}
			}
		});
		// If no "Profile Text Area Extensions" dialog was found, profile[0] is null and this wait
		// fails with a NullPointerException. Column 3 is cast to Integer.
		HostFixture.waitUntil(() -> {
			for (int row = 0; row < profile[0].getRowCount(); row++) {
				if (BaselineStudy.class.getName().equals(profile[0].getValueAt(row, 2)) && (Integer) profile[0].getValueAt(row, 3) > 0) {
					return true;
				}
			}
			return false;
		});
		assertEquals("Instances", profile[0].getColumnName(3));
	}


}
