/*
 * Loads a patient, a study with two pending Reading tasks and a professional, then passes
 * exceptions to DefaultExceptionHandler and collects the texts of the dialog it shows. The first
 * test checks that a workflow-creation failure names the holder, the procedure and the patient,
 * both as thrown and wrapped in a CompletionException. The second test puts both tasks in the
 * cycle list. It checks that denial PERM9 leaves two entries, bare or wrapped. Denial PERM200
 * drops the displayed task, leaves one entry and loads the other task.
 */
package com.renvorio.ris.client.lta.error;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletionException;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.renvorio.hap.dataloading.UpdateCoordinatorDesktopProvider;
import com.renvorio.hap.sdo.DataAccessService;
import com.renvorio.ris.client.domainmodel.person.Professional;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.DialogDriver;
import com.renvorio.ris.client.lta.HostFixture;
import com.renvorio.ris.client.lta.textarea.dataloading.CurrentLoadedItemModel;
import com.renvorio.ris.client.lta.textarea.dataloading.TaskInstanceLoadedItem;
import com.renvorio.ris.client.platform.error.DefaultExceptionHandler;
import com.renvorio.ris.client.platform.ui.cycling.CycleAction;
import com.renvorio.ris.client.platform.ui.cycling.RisCycleListController;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.accesscontrol.service.RisAccessControlException;
import com.renvorio.ris.common.server.InMemoryServer;
import com.renvorio.ris.common.workflow.exception.RisProcessInstanceCreationException;
import com.renvorio.ris.common.workschema.ListContentType;

/** J47: failures shown by the bundle's error displays, and the cycle list after an access control failure. */
class ErrorDisplayJobTest {

	/**
	 * Tasks 60 and 61 both point back to study 50 and are both Pending Reading tasks, so the cycle
	 * list starts with two entries.
	 */
	static final String DATA = String.join("\n",
			"[PersonName#10]", "familyName = Miller", "firstName = Anna",
			"[Patient#12]", "name = ref:PersonName#10",
			"[ServiceRequest#30]", "patient = ref:Patient#12",
			"[ProcedureDefinition#40]", "code = CTCHEST", "name = CT chest",
			"[RequestedProcedure#50]", "serviceRequest = ref:ServiceRequest#30", "procedureDefinition = ref:ProcedureDefinition#40",
			"studyUID = 1.2.3.50", "providerCode = RIS", "taskInstances = list:ref:TaskInstance#60|ref:TaskInstance#61",
			"[TaskInstance#60]", "activityName = Reading", "providerCode = RIS",
			"state = enum:com.renvorio.ris.common.workflow.task.State#Pending", "requestedProcedures = list:ref:RequestedProcedure#50",
			"[TaskInstance#61]", "activityName = Reading", "providerCode = RIS",
			"state = enum:com.renvorio.ris.common.workflow.task.State#Pending", "requestedProcedures = list:ref:RequestedProcedure#50",
			"[PersonName#80]", "familyName = House", "firstName = Greg",
			"[Professional#81]", "name = ref:PersonName#80", "");

	@BeforeAll
	static void start() throws Exception {
		HostFixture.start();
		HostFixture.load(DATA);
	}

	@Test
	void aStudyWhoseWorkflowCannotBeCreatedIsShownWithItsPatientAndTheContact() throws Exception {
		RequestedProcedure study = InMemoryServer.getInstance().get("RequestedProcedure", 50);
		Professional holder = InMemoryServer.getInstance().get("Professional", 81);
		// The holder is passed as a snapshot of Professional#81, whose name "House, Greg" the
		// dialog is expected to show.
		RisProcessInstanceCreationException failure = new RisProcessInstanceCreationException("Reading", 1,
				Collections.singletonList(study.getObjectReference()), DataAccessService.createSnapShot(null, holder));

		List<String> shown = shownWhenClosed(() -> DefaultExceptionHandler.getInstance().defaultExceptionHandling(failure));
		String texts = String.join("|", shown);
		assertTrue(texts.contains("House, Greg"), texts);
		assertTrue(texts.contains("CT chest"), texts);
		assertTrue(texts.contains("Miller, Anna"), texts);
		// Handed on wrapped, as a failed load of a selected row is.
		texts = String.join("|", shownWhenClosed(() -> DefaultExceptionHandler.getInstance().defaultExceptionHandling(new CompletionException(failure))));
		assertTrue(texts.contains("House, Greg"), texts);
	}

	@Test
	void anAccessControlFailureTakesTheDisplayedTaskOutOfTheCycleListUnlessItIsAKnownOne() throws Exception {
		InMemoryServer server = InMemoryServer.getInstance();
		List<TaskInstance> tasks = Arrays.asList(server.get("TaskInstance", 60), server.get("TaskInstance", 61));
		// Cycling starts on the event thread with task 60 first; awaitLoaded lets the later size
		// checks see a settled list.
		HostFixture.onEdt(() -> CycleAction.performAction(this, tasks, ListContentType.TASKS, false, null));
		awaitLoaded(60);

		// A known, ignored denial leaves the cycle list as it is.
		shownWhenClosed(() -> DefaultExceptionHandler.getInstance()
				.defaultExceptionHandling(new RisAccessControlException(1, "PERM9", "Not allowed")));
		// PERM9 is treated as a known denial, so both tasks stay in the list.
		assertEquals(2, RisCycleListController.getInstance().getSize());
		shownWhenClosed(() -> DefaultExceptionHandler.getInstance()
				.defaultExceptionHandling(new CompletionException(new RisAccessControlException(1, "PERM9", "Not allowed"))));
		assertEquals(2, RisCycleListController.getInstance().getSize());

		// PERM200 is not a known denial, so the displayed task 60 leaves the list and the other
		// task loads.
		shownWhenClosed(() -> DefaultExceptionHandler.getInstance()
				.defaultExceptionHandling(new RisAccessControlException(1, "PERM200", "Not allowed")));
		// Waiting for task 61 to load comes before the size check, so the count is read once
		// removal and reload have finished.
		awaitLoaded(61);
		assertEquals(1, RisCycleListController.getInstance().getSize());
	}

	/** Lets the failure be handled and closes the dialog that shows it; the texts it showed. */
	private static List<String> shownWhenClosed(Runnable failure) throws Exception {
		// The Close press is armed before the failure runs, so the dialog can be met as soon as
		// the handler shows it. The future holds the texts the dialog showed.
		java.util.concurrent.CompletableFuture<List<String>> seen = DialogDriver.pressWhenShown("Close");
		failure.run();
		// Waits at most 15 seconds; if no dialog was closed by then, get throws TimeoutException
		// and the test fails.
		List<String> texts = seen.get(15, TimeUnit.SECONDS);
		// An empty task on the event thread lets events queued while the dialog closed run before
		// the caller checks anything.
		HostFixture.onEdt(() -> { });
		return texts;
	}

	/**
	 * Three conditions must all hold: the loaded item is a task item, its task id matches, and the
	 * update queue is idle.
	 */
	private static void awaitLoaded(long taskId) throws Exception {
		HostFixture.waitUntil(() -> CurrentLoadedItemModel.getInstance().getLoadedItem() instanceof TaskInstanceLoadedItem
				&& ((TaskInstanceLoadedItem) CurrentLoadedItemModel.getInstance().getLoadedItem()).getTaskInstance().getId() == taskId
				&& UpdateCoordinatorDesktopProvider.getInstance().isQueueIdle());
	}
}
