/*
 * Checks that the report of a study opened in the text area can be previewed and closed again.
 * Setup creates on the in-memory server a study whose order carries a patient and whose one report
 * study links a report. The host is started only after that data exists. The test opens the study
 * through CycleAction and waits for the preview button, then clicks it. It checks that the viewer
 * page is visible and that its page text carries the report's key. Pressing Close must make the
 * text area the current component again.
 */
package com.renvorio.ris.client.lta.reportpreview;

import static com.renvorio.ris.client.lta.DialogDriver.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.renvorio.ris.client.domainmodel.person.Patient;
import com.renvorio.ris.client.domainmodel.reporting.ReportResult;
import com.renvorio.ris.client.domainmodel.reporting.ReportStudy;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.domainmodel.ris.ServiceRequest;
import com.renvorio.ris.client.lta.HostFixture;
import com.renvorio.ris.client.lta.textarea.controller.DiagnosticOverviewController;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.platform.ui.cycling.CycleAction;
import com.renvorio.ris.common.reporting.AddStudiesToReading;
import com.renvorio.ris.common.server.InMemoryServer;
import com.renvorio.ris.common.workschema.ListContentType;

/** J41: the report of the loaded study is previewed in the report viewer page, and Close returns to the text area. */
class ReportPreviewJobTest {

	private static final InMemoryServer server = InMemoryServer.getInstance();
	private static RequestedProcedure study;
	private static ReportResult report;

	@BeforeAll
	static void start() throws Exception {
		// The order only carries the patient; the report reaches the study through the ReportStudy
		// in its agilityReportStudies list.
		ServiceRequest order = new ServiceRequest();
		order.set("patient", server.create(new Patient()));
		report = server.create(new ReportResult());
		ReportStudy reportStudy = new ReportStudy();
		reportStudy.set("report", report);
		study = new RequestedProcedure();
		study.set("serviceRequest", order);
		study.set("agilityReportStudies", List.of(reportStudy));
		// The study is replaced by the object create returns, so the test works with the stored
		// study.
		study = server.create(study);
		HostFixture.start();
	}

	@Test
	void previewShowsTheLoadedReportInTheViewerAndCloseGoesBack() throws Exception {
		HostFixture.onEdt(() -> CycleAction.performAction(null, study, ListContentType.PROCEDURES, false, AddStudiesToReading.NONE));
		DesktopController desktop = DesktopController.getInstance();
		Component textArea = ((DiagnosticOverviewController) desktop.getComponent(DiagnosticOverviewController.IDENTIFIER)).getView();
		// Both the text area's visibility and the preview button's presence are polled, since the
		// study loads after performAction returns.
		HostFixture.waitUntil(() -> desktop.isVisible(DiagnosticOverviewController.IDENTIFIER)
				&& find(textArea, AbstractButton.class, b -> "btnReportPreview".equals(b.getName())) != null);
		AbstractButton preview = find(textArea, AbstractButton.class, b -> "btnReportPreview".equals(b.getName()));
		assertTrue(preview.isEnabled());

		HostFixture.onEdt(preview::doClick);
		// Checked straight after the click with no wait, so the viewer page is expected to be
		// visible by the time the click returns.
		assertTrue(desktop.isVisible(ReportPreviewController.NAVIGATE_ID));
		Component page = desktop.getComponent(ReportPreviewController.NAVIGATE_ID).getView();
		// Takes the first JEditorPane found in the page.
		JEditorPane browser = find(page, JEditorPane.class, b -> true);
		// The page text arrives later, so it is polled for reportResultId set to the report's
		// primary key.
		HostFixture.waitUntil(() -> browser.getText().contains("reportResultId=" + report.getPrimaryKey()));

		AbstractButton close = find(page, AbstractButton.class, b -> "Close".equals(b.getText()));
		HostFixture.onEdt(close::doClick);
		// Close must return to the text area, checked by the identifier of the current component's
		// key.
		assertEquals(DiagnosticOverviewController.IDENTIFIER, desktop.getCurrentComponent().getKey().getIdentifier());
	}


}
