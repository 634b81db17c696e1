/*
 * Loads a small object graph into the in-memory server, opens reading task 60 through CycleAction
 * and checks what the diagnostic overview shows. After each load the tests poll until an item is
 * loaded and the update queue is idle before reading views. The first test reads the patient
 * labels, both study lists, the report table and the button names on the two text area toolbars.
 * The second test selects the prior study, then the active one again, and checks how the
 * breadcrumb ends.
 */
package com.renvorio.ris.client.lta.textarea.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.renvorio.hap.dataloading.UpdateCoordinatorDesktopProvider;
import com.renvorio.hap.workspace.legacy.LegacyWorkspaceController;
import com.renvorio.ris.client.lta.DialogDriver;
import com.renvorio.ris.client.lta.HostFixture;
import com.renvorio.ris.client.lta.textarea.actions.TextAreaActionProvider;
import com.renvorio.ris.client.lta.textarea.dataloading.CurrentLoadedItemModel;
import com.renvorio.ris.client.lta.textarea.studylist.ComposedStudyListController;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.platform.ui.cycling.CycleAction;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.server.InMemoryServer;
import com.renvorio.ris.common.workschema.ListContentType;

/** J05: the text area shows the loaded task's patient, its study and report, the patient's prior study and the task's actions. */
class DiagnosticOverviewJobTest {

	/**
	 * Blocks start with [Type#id]; ref:, list:ref:, bool:, ts: and enum: mark references,
	 * reference lists, booleans, timestamps and enum constants. Study 50 (CT chest, 2024) is in
	 * task 60 and has the preliminary report 70 through ReportStudy 71. Study 52 (MR head, 2023)
	 * shares service request 30, and so the patient, and is the prior.
	 */
	static final String DATA = String.join("\n",
			"[PersonName#10]", "familyName = Miller", "firstName = Anna",
			"[PatientID#11]", "code = P-1001",
			"[Patient#12]", "name = ref:PersonName#10", "patientIds = list:ref:PatientID#11",
			"[ServiceRequest#30]", "patient = ref:Patient#12",
			"[ProcedureDefinition#40]", "code = CTCHEST", "name = CT chest",
			"[ProcedureDefinition#41]", "code = MRHEAD", "name = MR head",
			"[ReportResult#70]", "preliminary = bool:true",
			"[ReportStudy#71]", "report = ref:ReportResult#70",
			"[RequestedProcedure#50]", "serviceRequest = ref:ServiceRequest#30", "procedureDefinition = ref:ProcedureDefinition#40",
			"studyUID = 1.2.3.50", "providerCode = RIS", "dateTime = ts:2024-05-02T09:00:00",
			"agilityReportStudies = list:ref:ReportStudy#71", "taskInstances = list:ref:TaskInstance#60",
			"[RequestedProcedure#52]", "serviceRequest = ref:ServiceRequest#30", "procedureDefinition = ref:ProcedureDefinition#41",
			"studyUID = 1.2.3.52", "providerCode = RIS", "dateTime = ts:2023-01-10T10:00:00",
			"[TaskInstance#60]", "activityName = Reading", "providerCode = RIS",
			"state = enum:com.renvorio.ris.common.workflow.task.State#Pending",
			"requestedProcedures = list:ref:RequestedProcedure#50", "");

	@BeforeAll
	static void start() throws Exception {
		HostFixture.start();
		HostFixture.load(DATA);
	}

	@Test
	void showsPatientStudiesReportsAndActionsOfTheLoadedTask() throws Exception {
		TaskInstance task = InMemoryServer.getInstance().get("TaskInstance", 60);
		HostFixture.onEdt(() -> CycleAction.performAction(this, task, ListContentType.TASKS, false, null));
		// Waiting for the loaded item alone could read views while queued updates are still
		// changing them, so the queue must be idle too.
		HostFixture.waitUntil(() -> CurrentLoadedItemModel.getInstance().getLoadedItem() != null && UpdateCoordinatorDesktopProvider.getInstance().isQueueIdle());

		DiagnosticOverviewController textArea = (DiagnosticOverviewController) DesktopController.getInstance()
				.getComponent(DiagnosticOverviewController.IDENTIFIER);
		assertEquals("Miller, Anna", label(textArea.getPatientController().getView(), "lblPatientName").getText());
		assertEquals("P-1001", label(textArea.getPatientController().getView(), "lblPatientID").getText());
		// Only study 50 is in the task's requested procedures, so the active list holds one study.
		assertEquals(1, textArea.getComposedStudyListController().getActiveStudyList().getStudies().size());
		// The patient's other study is offered for comparison.
		HostFixture.waitUntil(() -> textArea.getComposedStudyListController().getComparisonStudyList().getStudies().size() == 1);
		// Primary key 52 is the MR head study in DATA.
		assertEquals(52L, textArea.getComposedStudyListController().getComparisonStudyList().getStudies().get(0).getPrimaryKey());
		JTable reports = DialogDriver.named(textArea.getDetailsController().getReportsController().getView(), JTable.class, "tblReports");
		assertEquals(1, reports.getRowCount());
		// Column 2 holds the report status; report 70 is preliminary, so the row shows the
		// localized Preliminary message.
		assertEquals(com.renvorio.ris.client.lta.textarea.details.Messages.DiagnosticReportsController_Preliminary,
				reports.getValueAt(0, 2));

		// The task's actions are on the text area's toolbars.
		LegacyWorkspaceController workspace = LegacyWorkspaceController.of(DesktopController.getInstance());
		List<String> actions = new ArrayList<>();
		// A toolbar the workspace lacks is null and skipped; buttons collects the names of all
		// buttons nested in the others.
		for (String toolbar : new String[] { TextAreaActionProvider.PRIMARY_TOOLBAR, TextAreaActionProvider.SECONDARY_TOOLBAR }) {
			if (workspace.getToolbar(toolbar) != null) {
				buttons(workspace.getToolbar(toolbar), actions);
			}
		}
		assertTrue(actions.contains("task.start"), "actions shown: " + actions);
		// ... and in sight: inside the toolbar line that holds them, also where the line wraps.
		for (String toolbar : new String[] { TextAreaActionProvider.PRIMARY_TOOLBAR, TextAreaActionProvider.SECONDARY_TOOLBAR }) {
			Component shown = workspace.getToolbar(toolbar);
			// The toolbar's bounds must lie inside its parent's visible rectangle; the check is
			// polled so that layout and wrapping can settle.
			HostFixture.waitUntil(() -> ((JComponent) shown.getParent()).getVisibleRect().contains(shown.getBounds()));
		}
	}

	@Test
	void selectingThePriorShowsItUntilTheActiveStudyIsSelectedAgain() throws Exception {
		TaskInstance task = InMemoryServer.getInstance().get("TaskInstance", 60);
		HostFixture.onEdt(() -> CycleAction.performAction(this, task, ListContentType.TASKS, false, null));
		DiagnosticOverviewController textArea = (DiagnosticOverviewController) DesktopController.getInstance()
				.getComponent(DiagnosticOverviewController.IDENTIFIER);
		// Here the comparison list is part of the wait, since its first study is selected right
		// after.
		HostFixture.waitUntil(() -> CurrentLoadedItemModel.getInstance().getLoadedItem() != null && UpdateCoordinatorDesktopProvider.getInstance().isQueueIdle()
				&& textArea.getComposedStudyListController().getComparisonStudyList().getStudies().size() == 1);
		ComposedStudyListController lists = textArea.getComposedStudyListController();

		HostFixture.onEdt(() -> lists.getComparisonStudyList().selectStudy(lists.getComparisonStudyList().getStudies().get(0)));
		// The breadcrumb ends with the selected study's procedure name: MR head for prior 52, then
		// CT chest for active 50 after it is selected again.
		assertTrue(textArea.breadCrumb().get().endsWith("MR head"), textArea.breadCrumb().get());
		HostFixture.onEdt(() -> lists.getActiveStudyList().selectStudy(lists.getActiveStudyList().getStudies().get(0)));
		assertTrue(textArea.breadCrumb().get().endsWith("CT chest"), textArea.breadCrumb().get());
	}

	private static JLabel label(Container container, String name) {
		return DialogDriver.named(container, JLabel.class, name);
	}


	/**
	 * Walks depth first; a button's own children are not visited, and a button without a name adds
	 * null.
	 */
	private static void buttons(Container container, List<String> names) {
		for (Component component : container.getComponents()) {
			if (component instanceof AbstractButton) {
				names.add(component.getName());
			} else if (component instanceof Container) {
				buttons((Container) component, names);
			}
		}
	}
}
