/*
 * Drives the QC actions of the search area's pop-up menu and the QC command against data loaded
 * once into the in-memory server. The cases are creating QC tasks for a standalone study, through
 * a reading task and for a study whose acquisition task spans two studies, cancelling at the
 * shared-report choice, and deleting a study's images with a reason. Each test first arranges
 * DialogDriver to press a dialog button as soon as the dialog shows, then triggers the action on
 * the Swing thread and waits on the dialog's future. It then polls the server with waitFor until
 * the expected records appear. Each test works on different studies from the shared data.
 */
package com.renvorio.ris.client.lta.actionprovider.qc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.renvorio.hap.sdo.DataObject;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.DialogDriver;
import com.renvorio.ris.client.lta.HostFixture;
import com.renvorio.ris.client.lta.qctools.command.CreateQCCommand;
import com.renvorio.ris.client.lta.qctools.executors.AbstractBulkQCExecutor;
import com.renvorio.ris.client.lta.qctools.executors.AbstractQCExecutor;
import com.renvorio.ris.client.lta.qctools.executors.CreateQCStandaloneExecutor;
import com.renvorio.ris.client.lta.qctools.executors.CreateQCTaskExecutor;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.actions.ActionGroup;
import com.renvorio.ris.client.platform.ui.actions.ModelObjectActionFactory;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.server.InMemoryServer;

/** QC from the search area's pop-up menu on a study: create a QC task, delete the study's images. */
class QCJobTest {

	/**
	 * Records are given as "[Type#id]" sections of "field = value" lines; "ref:" links to another
	 * record and "list:" holds elements separated by "|". Study 50 has no tasks, and study 51 owns
	 * image instances 70 and 71. Study 52 has pending reading task 62 with a "qc" user decision.
	 * Studies 53 and 54 share acquisition task 64. Studies 55 and 56 share reading task 66, and
	 * only 55 links to report 80. The trailing empty string ends the text with a line break.
	 */
	static final String DATA = String.join("\n",
			"[PersonName#10]", "familyName = Miller", "firstName = Anna",
			"[PatientID#11]", "code = P-1001",
			"[Patient#12]", "name = ref:PersonName#10", "patientIds = list:ref:PatientID#11",
			"[ServiceRequest#30]", "patient = ref:Patient#12",
			"[ProcedureDefinition#40]", "code = CTCHEST", "name = CT chest",
			"[RequestedProcedure#50]", "serviceRequest = ref:ServiceRequest#30", "procedureDefinition = ref:ProcedureDefinition#40",
			"accessionNumber = A-5001", "studyUID = 1.2.50", "taskInstances = list:",
			"[RequestedProcedure#51]", "serviceRequest = ref:ServiceRequest#30", "procedureDefinition = ref:ProcedureDefinition#40",
			"accessionNumber = A-5002", "studyUID = 1.2.51", "taskInstances = list:",
			"[RequestedProcedure#52]", "serviceRequest = ref:ServiceRequest#30", "procedureDefinition = ref:ProcedureDefinition#40",
			"accessionNumber = A-5003", "studyUID = 1.2.52", "taskInstances = list:ref:TaskInstance#62",
			"[TaskUserDecision#63]", "name = qc", "nextActivityName = qc",
			"[TaskInstance#62]", "activityName = Reading", "state = enum:com.renvorio.ris.common.workflow.task.State#Pending",
			"userDecisions = list:ref:TaskUserDecision#63", "requestedProcedures = list:ref:RequestedProcedure#52",
			"[RequestedProcedure#53]", "serviceRequest = ref:ServiceRequest#30", "procedureDefinition = ref:ProcedureDefinition#40",
			"accessionNumber = A-5004", "studyUID = 1.2.53", "taskInstances = list:ref:TaskInstance#64",
			"[RequestedProcedure#54]", "serviceRequest = ref:ServiceRequest#30", "procedureDefinition = ref:ProcedureDefinition#40",
			"accessionNumber = A-5005", "studyUID = 1.2.54", "taskInstances = list:ref:TaskInstance#64",
			"[TaskInstance#64]", "activityName = acquisition", "state = enum:com.renvorio.ris.common.workflow.task.State#Pending",
			"requestedProcedures = list:ref:RequestedProcedure#53|ref:RequestedProcedure#54",
			"[ReportResult#80]", "[ReportStudy#81]", "report = ref:ReportResult#80",
			"[RequestedProcedure#55]", "serviceRequest = ref:ServiceRequest#30", "procedureDefinition = ref:ProcedureDefinition#40",
			"accessionNumber = A-5006", "studyUID = 1.2.55", "agilityReportStudies = list:ref:ReportStudy#81",
			"taskInstances = list:ref:TaskInstance#66",
			"[RequestedProcedure#56]", "serviceRequest = ref:ServiceRequest#30", "procedureDefinition = ref:ProcedureDefinition#40",
			"accessionNumber = A-5007", "studyUID = 1.2.56", "taskInstances = list:ref:TaskInstance#66",
			"[TaskInstance#66]", "activityName = Reading", "state = enum:com.renvorio.ris.common.workflow.task.State#Pending",
			"userDecisions = list:ref:TaskUserDecision#63", "requestedProcedures = list:ref:RequestedProcedure#55|ref:RequestedProcedure#56",
			"[Instance#70]", "studyInstanceUID = 1.2.51", "sopInstanceUID = 1.2.51.1",
			"[Instance#71]", "studyInstanceUID = 1.2.51", "sopInstanceUID = 1.2.51.2", "");

	@BeforeAll
	static void start() throws Exception {
		HostFixture.start();
		// Loaded once for all tests, so the records every test changes stay changed for the next.
		HostFixture.load(DATA);
	}

	/** The QC action of that id in the QC group the search area's pop-up menu offers for the study. */
	@SuppressWarnings("unchecked")
	private static Action qcAction(long study, String id) {
		RequestedProcedure procedure = InMemoryServer.getInstance().get("RequestedProcedure", study);
		// getActionsByClass limits the result to QCActionProvider's actions for the study in the
		// search area pop-up.
		List<Action> actions = ModelObjectActionFactory.getInstance().getActionsByClass(Collections.singletonList(procedure),
				ActionContext.searchArea("searcharea"), ActionCategory.POPUP, QCActionProvider.class);
		// The first action must be the "QC" group before it is cast and searched; a missing id
		// then throws from orElseThrow.
		assertEquals("QC", actions.get(0).getValue(Action.NAME));
		return ((ActionGroup<Action>) actions.get(0)).getActions().stream().filter(a -> id.equals(a.getValue("identifier")))
				.findFirst().orElseThrow();
	}

	@Test
	void createsAQcTaskForTheStudy() throws Exception {
		Action create = qcAction(50, "qcGroup.createQC");
		// Registered before the action runs, so the button is pressed as soon as the dialog
		// appears.
		var dialog = DialogDriver.pressWhenShown("Create");
		HostFixture.onEdt(() -> create.actionPerformed(null));
		assertTrue(dialog.get(10, TimeUnit.SECONDS).contains("Create QC task"));
		// The emptiness check keeps get(0) from throwing for tasks without procedures; the match
		// is on the first procedure's study UID.
		List<DataObject> tasks = waitFor(() -> InMemoryServer.getInstance().find("TaskInstance",
				t -> !InMemoryServer.valuesAt(t, "requestedProcedures.studyUID").isEmpty()
						&& "1.2.50".equals(InMemoryServer.valuesAt(t, "requestedProcedures.studyUID").get(0))));
		assertEquals("qc", tasks.get(0).get("activityName"));
		// The stored task must point to a persisted QC activity, not only carry the activity name.
		assertNotNull(((TaskInstance) tasks.get(0)).getTaskType().getActivity().getId(), "the QC activity is stored");
	}

	@Test
	void qcOfAStudyBeingReadGoesThroughItsReadingTask() throws Exception {
		Action create = qcAction(52, "qcGroup.createQC");
		DialogDriver.pressWhenShown("Create anyway"); // QC through the reading task asks first whether to stop it
		// Both handlers are set up before the action; the confirmation comes first, then the
		// create dialog.
		var dialog = DialogDriver.pressWhenShown("Create");
		HostFixture.onEdt(() -> create.actionPerformed(null));
		dialog.get(10, TimeUnit.SECONDS);
		List<DataObject> tasks = waitFor(() -> InMemoryServer.getInstance().find("TaskInstance",
				t -> "qc".equals(t.get("activityName")) && InMemoryServer.valuesAt(t, "requestedProcedures.studyUID").contains("1.2.52")));
		// 62 is the pending reading task of study 52 in the loaded data.
		assertEquals(62L, ((TaskInstance) tasks.get(0)).getVariable("sourceTaskId"), "the QC task comes from the reading task");
	}

	@Test
	void deletingImagesWantsAReasonOfFiveCharacters() throws Exception {
		Action delete = qcAction(51, "qcGroup.deleteQC");
		// "a b c" is five characters long with its spaces, yet the dialog is expected to refuse
		// it.
		var tooShort = DialogDriver.pressWhenShown("Delete",
				w -> DialogDriver.named(w, JTextPane.class, "reasonTextPane").setText("a b c"));
		// invokeLater lets the test thread go on and set up the second handler while the refused
		// dialog is still in use.
		SwingUtilities.invokeLater(() -> delete.actionPerformed(null));
		tooShort.get(10, TimeUnit.SECONDS);
		// The handler runs on the Swing thread, so its result is passed back through an
		// AtomicBoolean.
		AtomicBoolean refused = new AtomicBoolean();
		var reason = DialogDriver.pressWhenShown("Delete", w -> {
			// A showing error label on the next press means the first reason was refused and the
			// dialog stayed open.
			refused.set(DialogDriver.named(w, JLabel.class, "errorLabel").isShowing());
			DialogDriver.named(w, JTextPane.class, "reasonTextPane").setText("wrong patient");
		});
		reason.get(10, TimeUnit.SECONDS);
		assertTrue(refused.get(), "a reason of fewer than 5 characters is refused");
		// Only this test deletes images, so the first audit entry is taken to hold the reason
		// given.
		List<DataObject> audit = waitFor(() -> InMemoryServer.getInstance().all("AuditEntry"));
		assertEquals("wrong patient", audit.get(0).get("text"));
		// Both instances of study 51 must be gone.
		assertEquals(0, InMemoryServer.getInstance().find("Instance", i -> "1.2.51".equals(i.get("studyInstanceUID"))).size());
	}

	@Test
	void theCommentOfAQcTaskForAMultiAcquisitionStudyIsStored() throws Exception {
		RequestedProcedure study = InMemoryServer.getInstance().get("RequestedProcedure", 53);
		TaskInstance acquisition = InMemoryServer.getInstance().get("TaskInstance", 64);
		ActionContext context = ActionContext.searchArea("searcharea");
		// Builds the command directly: a standalone executor for study 53, turned into bulk
		// executors, with acquisition task 64 that also covers study 54.
		CreateQCCommand create = new CreateQCCommand(AbstractBulkQCExecutor.mapToBulkExecutors(
				List.<AbstractQCExecutor>of(new CreateQCStandaloneExecutor(study, context)), context), context, Set.of(acquisition));
		// The comment goes into the dialog's first text area before Create is pressed.
		var dialog = DialogDriver.pressWhenShown("Create", w -> DialogDriver.find(w, JTextArea.class, t -> true).setText("check series"));
		SwingUtilities.invokeLater(create::execute);
		dialog.get(10, TimeUnit.SECONDS);
		List<DataObject> tasks = waitFor(() -> InMemoryServer.getInstance().find("TaskInstance",
				t -> "qc".equals(t.get("activityName")) && InMemoryServer.valuesAt(t, "requestedProcedures.studyUID").contains("1.2.53")));
		assertEquals("check series", tasks.get(0).get("comment"), "the comment given in the dialog is kept");
	}

	@Test
	void cancellingTheChoiceOfTheProcedureHoldingTheSharedReportCreatesNoQcTask() throws Exception {
		TaskInstance reading = InMemoryServer.getInstance().get("TaskInstance", 66);
		ActionContext context = ActionContext.textArea();
		CreateQCCommand create = new CreateQCCommand(AbstractBulkQCExecutor.mapToBulkExecutors(
				List.<AbstractQCExecutor>of(new CreateQCTaskExecutor(reading, context)), context), context);
		DialogDriver.pressWhenShown("Create anyway");
		var dialog = DialogDriver.pressWhenShown("Create");
		SwingUtilities.invokeLater(create::execute);
		dialog.get(10, TimeUnit.SECONDS);
		// A one-element array, because the lambda below cannot assign to a local variable.
		Window[] shared = new Window[1];
		HostFixture.waitUntil(() -> (shared[0] = Arrays.stream(Window.getWindows())
				.filter(w -> w.isShowing() && "qcSharedReportDialog".equals(w.getName())).findFirst().orElse(null)) != null);
		// Dispatching WINDOW_CLOSING closes the choice as the window's close button would, which
		// cancels it.
		HostFixture.onEdt(() -> shared[0].dispatchEvent(new WindowEvent(shared[0], WindowEvent.WINDOW_CLOSING)));
		// Checked at once, with no polling, for any QC task on study 55.
		assertTrue(InMemoryServer.getInstance().find("TaskInstance", t -> "qc".equals(t.get("activityName"))
				&& InMemoryServer.valuesAt(t, "requestedProcedures.studyUID").contains("1.2.55")).isEmpty());
	}

	/**
	 * Polls up to 100 times, 50 ms apart, running an empty Swing task each time so queued UI work
	 * finishes. It returns the last result, possibly empty, and a caller's get(0) then throws.
	 */
	private static List<DataObject> waitFor(java.util.function.Supplier<List<DataObject>> found) throws Exception {
		for (int i = 0; i < 100 && found.get().isEmpty(); i++) {
			Thread.sleep(50);
			HostFixture.onEdt(() -> { });
		}
		return found.get();
	}
}
