/*
 * Covers requesting retakes and reacting to retakes requested elsewhere, using data loaded once at
 * setup. The data holds reading task #60 on study #50, plus study #51 with reading task #61 in
 * progress, completed acquisition #62 and one retake reason. One test runs the Retake action of
 * #60 through the action factory and the create dialog, then finds the new retake task on the
 * server. Another loads #61, requests a retake of #62 through the reporting service, answers the
 * notice and checks that stopping the reporting reached the server. The other tests check single
 * pieces alone: the event order when retake data fails, the action for a capitalised activity
 * name, the re-showing of a notice that failed, and the time field's input filter. The tests share
 * the server and the event bus, so one test's task action may still be running when the next
 * starts.
 */
package com.renvorio.ris.client.lta.retake;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.renvorio.hap.ext.mvp.AppContext;
import com.renvorio.hap.ext.mvp.event.IEvent;
import com.renvorio.hap.sdo.DataObject;
import com.renvorio.ris.client.lta.DialogDriver;
import com.renvorio.ris.client.lta.HostFixture;
import com.renvorio.ris.client.lta.actionprovider.RetakeTaskActionProvider;
import com.renvorio.ris.client.lta.actionprovider.TaskJobSupport;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.actions.ModelObjectActionFactory;
import com.renvorio.ris.client.workflow.command.TaskActionContext;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.server.InMemoryServer;
import com.renvorio.ris.client.lta.textarea.dataloading.CurrentLoadedItemModel;
import com.renvorio.ris.client.lta.textarea.dataloading.TaskInstanceLoadedItem;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.ui.cycling.BlockDisplayedItem;
import com.renvorio.ris.client.platform.ui.cycling.CycleAction;
import com.renvorio.ris.client.platform.ui.cycling.ShowDisplayedItem;
import com.renvorio.ris.common.assignment.AssignmentData;
import com.renvorio.ris.common.reporting.AddStudiesToReading;
import com.renvorio.ris.common.workflow.services.IReportingTaskService;
import com.renvorio.ris.common.workflow.task.InitialData;
import com.renvorio.ris.common.workflow.task.InvolvedTasksData;
import com.renvorio.ris.common.workflow.task.State;
import com.renvorio.ris.common.workflow.task.TargetedTaskData;
import com.renvorio.ris.common.workflow.task.TaskActionData;
import com.renvorio.ris.common.workschema.ListContentType;

/** Retake: requested from the reading task the radiologist works on; a retake requested elsewhere is announced while reporting. */
class RetakeJobTest {

	/**
	 * Study #51 carries both #61 and #62, so a retake of acquisition #62 touches the study that
	 * reading task #61 reports on.
	 */
	static final String DATA = String.join("\n",
			"[User#5]", "name = user",
			"[Performer#6]", "user = ref:User#5",
			"[PersonName#10]", "familyName = Miller", "firstName = Anna",
			"[Patient#12]", "name = ref:PersonName#10",
			"[ServiceRequest#30]", "patient = ref:Patient#12",
			"[ProcedureDefinition#40]", "code = CTCHEST", "name = CT chest",
			"[RequestedProcedure#50]", "serviceRequest = ref:ServiceRequest#30", "procedureDefinition = ref:ProcedureDefinition#40",
			"accessionNumber = A-5001", "studyUID = 1.2.50", "taskInstances = list:ref:TaskInstance#60",
			"[TaskInstance#60]", "activityName = reading", "state = enum:com.renvorio.ris.common.workflow.task.State#InProgress",
			"performer = ref:Performer#6", "requestedProcedures = list:ref:RequestedProcedure#50",
			"[RequestedProcedure#51]", "serviceRequest = ref:ServiceRequest#30", "procedureDefinition = ref:ProcedureDefinition#40",
			"accessionNumber = A-5002", "studyUID = 1.2.51", "taskInstances = list:ref:TaskInstance#61|ref:TaskInstance#62",
			"[TaskInstance#61]", "activityName = reading", "state = enum:com.renvorio.ris.common.workflow.task.State#InProgress",
			"performer = ref:Performer#6", "requestedProcedures = list:ref:RequestedProcedure#51",
			"[TaskInstance#62]", "activityName = acquisition", "state = enum:com.renvorio.ris.common.workflow.task.State#Completed",
			"requestedProcedures = list:ref:RequestedProcedure#51",
			"[RetakeReason#70]", "name = Patient moved", "");

	@BeforeAll
	static void start() throws Exception {
		HostFixture.start();
		HostFixture.load(DATA);
	}

	@Test
	void requestsARetakeOfTheStudyBeingRead() throws Exception {
		TaskInstance reading = InMemoryServer.getInstance().get("TaskInstance", 60);
		// Only primary text-area actions from RetakeTaskActionProvider are asked for, for task #60
		// alone, and the first is taken.
		List<Action> actions = ModelObjectActionFactory.getInstance().getActionsByClass(Collections.singletonList(reading),
				ActionContext.textArea(), ActionCategory.PRIMARY, RetakeTaskActionProvider.class);
		Action retake = actions.get(0);
		assertEquals("Retake", retake.getValue(Action.NAME));
		// The handler picks the reason before the dialog's button is pressed; the dialog's texts
		// are later checked to contain "Retake for this study".
		var dialog = DialogDriver.pressWhenShown("Create retake",
				w -> DialogDriver.named(w, JComboBox.class, "reasonForRetakeComboBox").setSelectedItem("Patient moved"));
		// the action is offered once no other task action runs (the other test's may still be ending)
		HostFixture.waitUntil(() -> Boolean.TRUE.equals(TaskActionContext.idle().get()));
		// Queued without waiting, so the test thread can wait on the dialog future while the
		// action runs.
		SwingUtilities.invokeLater(() -> retake.actionPerformed(null));
		assertTrue(dialog.get(10, TimeUnit.SECONDS).contains("Retake for this study"));
		// The new task is matched by activity name and by a requested procedure with study UID
		// 1.2.50; valuesAt follows the dotted path through each requested procedure.
		List<DataObject> tasks = waitFor(t -> "retake".equals(t.get("activityName"))
				&& InMemoryServer.valuesAt(t, "requestedProcedures.studyUID").contains("1.2.50"));
		// The chosen reason is stored in the task's data map under reasonForRetake.
		assertEquals("Patient moved", ((Map<?, ?>) tasks.get(0).get("data")).get("reasonForRetake"));
	}

	@Test
	void theDisplayedItemIsShownAgainWhenTheRetakeDataCannotBeLoaded() throws Exception {
		List<IEvent> events = new CopyOnWriteArrayList<>();
		// Only BlockDisplayedItem and ShowDisplayedItem events are recorded.
		AppContext.getCurrentContext().getGlobalEventBus().addEventListener(events::add, BlockDisplayedItem.class,
				ShowDisplayedItem.class);
		// Overriding getTaskActionData to throw makes the action fail while loading its data.
		RetakeAction retake = new RetakeAction(false) {
			@Override
			public TaskActionData getTaskActionData() {
				throw new IllegalStateException("the retake service cannot be reached");
			}
		};
		HostFixture.onEdt(() -> retake.internalPerformAction(null));
		// Exactly two events are expected, a block and then a show of the same displayed item.
		HostFixture.waitUntil(() -> events.size() == 2);
		assertTrue(events.get(1) instanceof ShowDisplayedItem, "the item blocked first is shown again");
	}

	@Test
	void aRetakeIsOfferedOnAReadingTaskWhateverTheCaseOfItsActivityName() throws Exception {
		// The task is built with "Reading" capitalised; exactly one retake action must still be
		// offered.
		TaskInstance reading = TaskJobSupport.task("Reading", State.InProgress, TaskJobSupport.study());
		assertEquals(1, ModelObjectActionFactory.getInstance().getActionsByClass(Collections.singletonList(reading),
				ActionContext.textArea(), ActionCategory.PRIMARY, RetakeTaskActionProvider.class).size());
	}

	@Test
	void aRetakeRequestedElsewhereStopsTheReportingOnTheStudy() throws Exception {
		TaskInstance reading = InMemoryServer.getInstance().get("TaskInstance", 61);
		// Loads reading task #61 as the current item, so the retake on its study arrives while it
		// is being reported.
		HostFixture.onEdt(() -> CycleAction.performAction(this, Collections.singletonList(reading), ListContentType.TASKS, true,
				AddStudiesToReading.NONE));
		HostFixture.waitUntil(() -> CurrentLoadedItemModel.getInstance().getLoadedItem() != null);
		// The handler is registered before the retake so the notice can be answered with OK as
		// soon as it opens.
		var notice = DialogDriver.pressWhenShown("OK");
		// the technologist requests a retake of the study's acquisition at another workstation
		IReportingTaskService service = JRisPlatform.getPlatform().getService(IReportingTaskService.class);
		// The retake targets acquisition task #62 and is auto-assigned with empty initial data;
		// the other arguments are passed as shown.
		service.retake(new TargetedTaskData.Builder(62, null).build(),
				new InvolvedTasksData.Builder(AssignmentData.autoAssign()).setInitialData(new InitialData()).build(), "Patient moved",
				false, false, false, null);
		assertTrue(notice.get(10, TimeUnit.SECONDS).contains("Retake requested"));
		// Stopping the reporting (the dialog's default) reached the server, which records whether the report was kept.
		List<DataObject> stopped = waitFor(t -> t.getIdentity().equals(reading.getIdentity())
				&& t.get("data") instanceof Map && ((Map<?, ?>) t.get("data")).containsKey("reportSaved"));
		// The match must be exactly one task.
		assertEquals(1, stopped.size(), "the reporting on the study is stopped");
	}

	@Test
	void aRetakeNoticeThatFailedToOpenIsShownOnTheTasksNextRetake() throws Exception {
		TaskInstance loaded = InMemoryServer.getInstance().get("TaskInstance", 60);
		TaskInstance updated = InMemoryServer.getInstance().get("TaskInstance", 61);
		TaskInstance retakeTask = InMemoryServer.getInstance().get("TaskInstance", 62);
		// Counts calls to show; the first call throws, which simulates a notice that failed to
		// open.
		int[] shown = new int[1];
		// The helper reports the retake workflow as started for any procedures, and an ongoing
		// retake (#62) only for task #61.
		RetakeCreatedHelper helper = new RetakeCreatedHelper() {
			@Override
			boolean isRetakeWorkflowStarted(Collection<RequestedProcedure> procedures) {
				return true;
			}

			@Override
			Set<TaskInstance> getOngoingRetakeTasks(TaskInstance task) {
				return task == updated ? Set.of(retakeTask) : Set.of();
			}

			@Override
			void show(TaskInstance task, TaskInstance retake) {
				if (shown[0]++ == 0) {
					throw new IllegalStateException("the retake could not be loaded");
				}
			}
		};
		TaskInstanceLoadedItem loadedItem = new TaskInstanceLoadedItem(null, loaded);
		// The first run fails in show; the second run for the same tasks calls show again, so the
		// failed notice is not treated as already shown and the count reaches 2.
		assertThrows(IllegalStateException.class, helper.createRunnable(loadedItem, updated)::run);
		helper.createRunnable(loadedItem, updated).run();
		assertEquals(2, shown[0]);
	}

	@Test
	void theScheduledTimeOfARetakeTakesOnlyTypedDigitsAndOneColon() throws Exception {
		// Holds the field's text after each of the two typing steps.
		String[] typed = new String[2];
		HostFixture.onEdt(() -> {
			JFormattedTextField time = DialogDriver.named(new SPSDateTimePanel(), JFormattedTextField.class, "scheduledTimeField");
			// Starting from "12" with the caret at the end, ":" is inserted to give "12:"; then
			// "a" is refused and so is the three-character insert "305", even though it is all
			// digits, so both reads give "12:".
			time.setText("12");
			time.setCaretPosition(2);
			time.replaceSelection(":");
			time.replaceSelection("a");
			typed[0] = time.getText();
			time.replaceSelection("305");
			typed[1] = time.getText();
		});
		assertEquals("12:", typed[0]);
		assertEquals("12:", typed[1]);
	}

	/**
	 * Polls the server for a matching TaskInstance, then queries again and returns the matches of
	 * that second query.
	 */
	private static List<DataObject> waitFor(Predicate<DataObject> task) throws Exception {
		HostFixture.waitUntil(() -> !InMemoryServer.getInstance().find("TaskInstance", task).isEmpty());
		return InMemoryServer.getInstance().find("TaskInstance", task);
	}
}
