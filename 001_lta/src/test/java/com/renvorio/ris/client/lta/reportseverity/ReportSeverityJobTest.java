/*
 * Checks that the report severity combo in the text area's report tab writes the chosen severity
 * to the server and ignores rollbacks of other reports. Setup creates two severities and a study
 * with one linked report, then starts the host. Both tests open the study through
 * showReportOfTheStudy, which waits until the reports table has a chosen row and an enabled combo
 * box. The first test picks index 2 and waits for the server copy of the report to carry a
 * severity. It then checks the code, the update stamps and the combo's selection. The second test
 * sends a rollback event for a different report and checks that the combo keeps its selected
 * object.
 */
package com.renvorio.ris.client.lta.reportseverity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.renvorio.hap.ext.mvp.AppContext;
import com.renvorio.ris.client.domainmodel.core.LocalisedName;
import com.renvorio.ris.client.domainmodel.person.Patient;
import com.renvorio.ris.client.domainmodel.reporting.ReportResult;
import com.renvorio.ris.client.domainmodel.reporting.ReportSeverity;
import com.renvorio.ris.client.domainmodel.reporting.ReportStudy;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.domainmodel.ris.ServiceRequest;
import com.renvorio.ris.client.genericsearch.integration.table.renderers.adapters.reportseverity.ReportSeverityWrapper;
import com.renvorio.ris.client.lta.DialogDriver;
import com.renvorio.ris.client.lta.HostFixture;
import com.renvorio.ris.client.lta.textarea.controller.DiagnosticOverviewController;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.platform.ui.cycling.CycleAction;
import com.renvorio.ris.common.reporting.AddStudiesToReading;
import com.renvorio.ris.common.server.InMemoryServer;
import com.renvorio.ris.common.workschema.ListContentType;

/** J40: the report severity combo of the text area's report tab sets the severity of the shown report on the server. */
class ReportSeverityJobTest {

	/**
	 * Both tests share this server, the study and the report.
	 */
	private static final InMemoryServer server = InMemoryServer.getInstance();
	private static RequestedProcedure study;
	private static ReportResult report;

	@BeforeAll
	static void start() throws Exception {
		// Sort orders 1 and 2; the combo box later holds these two severities plus one other
		// entry, three items in all.
		severity("MINOR", "Minor finding", 1L);
		severity("CRIT", "Critical finding", 2L);
		Patient patient = server.create(new Patient());
		ServiceRequest order = new ServiceRequest();
		order.set("patient", patient);
		report = server.create(new ReportResult());
		ReportStudy reportStudy = new ReportStudy();
		reportStudy.set("report", report);
		study = new RequestedProcedure();
		study.set("serviceRequest", order);
		study.set("agilityReportStudies", List.of(reportStudy));
		study = server.create(study);
		HostFixture.start();
	}

	/**
	 * Creates one severity on the server with the given code, localised name and sort order.
	 */
	private static void severity(String code, String name, long sortOrder) {
		ReportSeverity severity = new ReportSeverity();
		severity.set("code", code);
		severity.set("localisedName", new LocalisedName(name));
		severity.set("sortOrder", sortOrder);
		server.create(severity);
	}

	@Test
	void choosingASeverityForTheShownReportStoresItOnTheServer() throws Exception {
		JComboBox<?> combo = showReportOfTheStudy();
		assertEquals(3, combo.getItemCount());

		// Selecting index 2 is expected to store CRIT, so index 2 holds the severity with sort
		// order 2.
		HostFixture.onEdt(() -> combo.setSelectedIndex(2));
		// Storing happens after the selection, so the server copy, read again by primary key, is
		// polled until it has a severity.
		HostFixture.waitUntil(() -> server.<ReportResult>get("ReportResult", report.getPrimaryKey()).getReportSeverity() != null);
		ReportResult stored = server.get("ReportResult", report.getPrimaryKey());
		assertEquals("CRIT", stored.getReportSeverity().getCode());
		// Storing a severity also records when and by whom it was set.
		assertTrue(stored.getReportSeverityUpdatedOn() != null && stored.getReportSeverityUpdatedBy() != null);
		// The combo box holds ReportSeverityWrapper items, and the selected one must carry the
		// stored code.
		assertEquals("CRIT", ((ReportSeverityWrapper) combo.getSelectedItem()).getCode());
	}

	@Test
	void aRollbackOfAnotherReportLeavesTheShownSeverity() throws Exception {
		JComboBox<?> combo = showReportOfTheStudy();
		Object shown = combo.getSelectedItem();
		ReportResult other = server.create(new ReportResult());
		// The other report is given MINOR, looked up on the server by its code.
		other.setReportSeverity(server.<ReportSeverity>find("ReportSeverity", r -> "MINOR".equals(r.get("code"))).get(0));
		// The rollback event names the other report and is sent on the event thread through the
		// global event bus.
		HostFixture.onEdt(() -> AppContext.getCurrentContext().getGlobalEventBus().sendEvent(new ReportSeverityRollbackEvent(other, this)));
		// assertSame requires the very same selected object, not just an equal one.
		assertSame(shown, combo.getSelectedItem(), "the rollback of another report does not change this report's severity");
	}

	/** Opens the study in the text area and returns the severity combo box of its report, once the report is set on it. */
	private JComboBox<?> showReportOfTheStudy() throws Exception {
		HostFixture.onEdt(() -> CycleAction.performAction(null, study, ListContentType.PROCEDURES, false, AddStudiesToReading.NONE));
		DiagnosticOverviewController textArea = (DiagnosticOverviewController) DesktopController.getInstance()
				.getComponent(DiagnosticOverviewController.IDENTIFIER);
		// The combo is enabled as soon as it is built; the report is set on it once the reports table shows a chosen row.
		HostFixture.waitUntil(() -> {
			// The view is read again on each poll, so a view replaced during loading is still
			// found.
			JComponent view = textArea.getDetailsController().getReportsController().getView();
			return DialogDriver.find(view, JTable.class, t -> t.getSelectedRow() >= 0) != null
					&& DialogDriver.find(view, JComboBox.class, JComboBox::isEnabled) != null;
		});
		// Returns the first combo box found in the view.
		return DialogDriver.find(textArea.getDetailsController().getReportsController().getView(), JComboBox.class, c -> true);
	}
}
