/*
 * Loads one patient with three studies sharing one order: 50 and 52 without tasks and 51 with the
 * assigned print and export task 61, plus the assignment group "Print room". The tests fetch the
 * actions of a print/export provider for one stored object, fire them with invokeLater, press
 * buttons by their text in the dialogs that appear, and poll the server for the resulting task
 * instances. Each poll round sleeps 50 ms and then runs an empty EDT task, so queued UI work can
 * finish between checks.
 */
package com.renvorio.ris.client.lta.printexport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.swing.Action;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.hap.sdo.DataObject;
import com.renvorio.ris.client.lta.DialogDriver;
import com.renvorio.ris.client.lta.HostFixture;
import com.renvorio.ris.client.lta.actionprovider.printexport.CreatePrintExportActionProvider;
import com.renvorio.ris.client.lta.actionprovider.printexport.PrintExportActionsProvider;
import com.renvorio.ris.client.lta.actions.PrintActionGroup;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.actions.ModelObjectActionFactory;
import com.renvorio.ris.client.workflow.command.TaskActionContext;
import com.renvorio.ris.common.server.InMemoryServer;
import com.renvorio.ris.common.workflow.task.State;

/** Print and export: create the workflow for a study, start its task, print/export in the export dialog. */
class PrintExportJobTest {

	/**
	 * Uses the same section format as the other loaded data sets: ref: links sections, list: gives
	 * lists and enum: names a task state.
	 */
	static final String DATA = String.join("\n",
			"[PersonName#10]", "familyName = Miller", "firstName = Anna",
			"[Patient#12]", "name = ref:PersonName#10",
			"[ServiceRequest#30]", "patient = ref:Patient#12",
			"[ProcedureDefinition#40]", "code = CTCHEST", "name = CT chest",
			"[RequestedProcedure#50]", "serviceRequest = ref:ServiceRequest#30", "procedureDefinition = ref:ProcedureDefinition#40",
			"accessionNumber = A-5001", "studyUID = 1.2.50", "taskInstances = list:",
			"[RequestedProcedure#51]", "serviceRequest = ref:ServiceRequest#30", "procedureDefinition = ref:ProcedureDefinition#40",
			"accessionNumber = A-5002", "studyUID = 1.2.51", "taskInstances = list:ref:TaskInstance#61",
			"[TaskInstance#61]", "activityName = print and export", "state = enum:com.renvorio.ris.common.workflow.task.State#Assigned",
			"requestedProcedures = list:ref:RequestedProcedure#51",
			"[RequestedProcedure#52]", "serviceRequest = ref:ServiceRequest#30", "procedureDefinition = ref:ProcedureDefinition#40",
			"accessionNumber = A-5003", "studyUID = 1.2.52", "taskInstances = list:",
			"[AssignmentGroup#80]", "name = Print room", "");

	@BeforeAll
	static void start() throws Exception {
		HostFixture.start();
		HostFixture.load(DATA);
	}

	/**
	 * Looks the object up by type and id and returns the actions the given provider offers for
	 * that single object in that context and category.
	 */
	private static List<Action> actions(String type, long id, ActionContext context, ActionCategory category, Class<?> provider) {
		DynamicClientModelObject object = InMemoryServer.getInstance().get(type, id);
		return ModelObjectActionFactory.getInstance().getActionsByClass(Collections.singletonList(object), context, category, provider);
	}

	@Test
	void createsAPrintExportTaskForTheStudyAssignedToTheChosenGroup() throws Exception {
		List<Action> group = actions("RequestedProcedure", 50, ActionContext.searchArea("searcharea"), ActionCategory.POPUP,
				CreatePrintExportActionProvider.class);
		// The group's first action creates the print/export workflow.
		Action create = ((PrintActionGroup) group.get(0)).getActions().get(0);
		// Registered before the action fires: when the dialog with a ">" button shows, each
		// available entry whose text contains "Print room" is selected, then ">" is pressed.
		var assign = DialogDriver.pressWhenShown(">", w -> {
			JList<?> available = DialogDriver.named(w, JList.class, "availableList");
			for (int i = 0; i < available.getModel().getSize(); i++) {
				if (String.valueOf(available.getModel().getElementAt(i)).contains("Print room")) {
					available.setSelectedIndex(i);
				}
			}
		});
		SwingUtilities.invokeLater(() -> create.actionPerformed(null));
		assign.get(10, TimeUnit.SECONDS);
		// The next dialog is confirmed with its "Print/export" button within 10 seconds.
		DialogDriver.pressWhenShown("Print/export").get(10, TimeUnit.SECONDS);
		// The new task is matched by activity name and by the studyUID reached through
		// requestedProcedures, so the loaded task 61 of study 51 does not match.
		List<DataObject> tasks = waitFor(t -> "print and export".equals(t.get("activityName"))
				&& InMemoryServer.valuesAt(t, "requestedProcedures.studyUID").contains("1.2.50"));
		// The only responsible group of the new task must be the one selected in the dialog.
		assertEquals(List.of("Print room"), InMemoryServer.valuesAt(tasks.get(0), "responsibles.assignmentGroup.name"));
	}

	@Test
	void aStudyWithoutPrintExportTaskNeedsNoPrintExportDecision() throws Exception {
		// Study 52 has no print/export task, so the provider must offer no actions at all.
		assertEquals(List.of(), actions("RequestedProcedure", 52, ActionContext.searchArea("searcharea"), ActionCategory.POPUP,
				PrintExportActionsProvider.class));
	}

	@Test
	void printingInTheExportDialogCompletesTheStartedTask() throws Exception {
		// The first action offered for task 61 in the list area starts it.
		List<Action> offered = actions("TaskInstance", 61, ActionContext.listArea(), ActionCategory.POPUP, PrintExportActionsProvider.class);
		Action start = offered.get(0);
		var dialog = DialogDriver.pressWhenShown("Print/export");
		SwingUtilities.invokeLater(() -> start.actionPerformed(null));
		List<String> shown = dialog.get(10, TimeUnit.SECONDS);
		// The texts shown by the export dialog must include its title.
		assertTrue(shown.contains("Print and export"));
		waitFor(t -> t.get("state") == State.Completed && "print and export".equals(t.get("activityName")));
		assertEquals(State.Completed, InMemoryServer.getInstance().<DataObject>get("TaskInstance", 61).get("state"));
		// Polls for up to 100 rounds of 50 ms; Boolean.TRUE.equals also treats a null value as not
		// idle.
		for (int i = 0; i < 100 && !Boolean.TRUE.equals(TaskActionContext.idle().get()); i++) {
			Thread.sleep(50);
			HostFixture.onEdt(() -> { });
		}
		assertEquals(Boolean.TRUE, TaskActionContext.idle().get(), "other task actions are possible again");
	}

	/**
	 * Polls for up to 100 rounds of 50 ms, then returns the matching tasks, which is an empty list
	 * if none appeared in time.
	 */
	private static List<DataObject> waitFor(Predicate<DataObject> task) throws Exception {
		for (int i = 0; i < 100 && InMemoryServer.getInstance().find("TaskInstance", task).isEmpty(); i++) {
			Thread.sleep(50);
			HostFixture.onEdt(() -> { });
		}
		return InMemoryServer.getInstance().find("TaskInstance", task);
	}
}
