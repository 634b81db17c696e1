/*
 * Drives one cycle through three reading tasks against an in-memory server that holds two
 * patients, and checks what each load does to the text area, the cycle list, the audit log and the
 * task states. The host is started and DATA loaded once for the class. The single test then starts
 * the cycle, moves forward and back, and removes items. Before each assertion it waits through
 * awaitLoaded or await, because a load only counts as finished once the update queue is idle.
 */
package com.renvorio.ris.client.lta.workspace.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.apache.log4j.Logger;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.renvorio.hap.cyclelist.CycleListController;
import com.renvorio.hap.cyclelist.ui.generictable.CycleListGenericTableModel;
import com.renvorio.hap.dataloading.UpdateCoordinatorDesktopProvider;
import com.renvorio.ris.client.lta.HostFixture;
import com.renvorio.ris.client.lta.textarea.controller.DiagnosticOverviewController;
import com.renvorio.ris.client.lta.textarea.dataloading.CurrentLoadedItemModel;
import com.renvorio.ris.client.lta.textarea.dataloading.TaskInstanceLoadedItem;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.platform.ui.cycling.CycleAction;
import com.renvorio.ris.client.platform.ui.cycling.RisCycleListController;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.server.InMemoryServer;
import com.renvorio.ris.common.workschema.ListContentType;

/**
 * J04: the cycled item is loaded into the text area, the cycle list and the patient label; failed tasks leave the list;
 * the started task of an item left for another is paused.
 */
class CycledItemLoadingJobTest {

	/**
	 * Each "[Type#id]" heading starts a record whose fields follow, and values with ref: name
	 * another record by its heading. Miller, Anna (patient 12) has procedure 50 with task 60.
	 * Stone, Ben (patient 14) has procedure 51 with the Failed task 61 and the Pending task 62.
	 */
	static final String DATA = String.join("\n",
			"[PersonName#10]", "familyName = Miller", "firstName = Anna",
			"[Patient#12]", "name = ref:PersonName#10",
			"[PersonName#13]", "familyName = Stone", "firstName = Ben",
			"[Patient#14]", "name = ref:PersonName#13",
			"[ServiceRequest#30]", "patient = ref:Patient#12",
			"[ServiceRequest#31]", "patient = ref:Patient#14",
			"[RequestedProcedure#50]", "serviceRequest = ref:ServiceRequest#30", "studyUID = 1.2.3.50", "providerCode = RIS",
			"taskInstances = list:ref:TaskInstance#60",
			"[RequestedProcedure#51]", "serviceRequest = ref:ServiceRequest#31", "studyUID = 1.2.3.51", "providerCode = RIS",
			"taskInstances = list:ref:TaskInstance#61|ref:TaskInstance#62",
			"[TaskInstance#60]", "activityName = Reading", "providerCode = RIS",
			"state = enum:com.renvorio.ris.common.workflow.task.State#Pending", "requestedProcedures = list:ref:RequestedProcedure#50",
			"[TaskInstance#61]", "activityName = Reading", "providerCode = RIS",
			"state = enum:com.renvorio.ris.common.workflow.task.State#Failed", "requestedProcedures = list:ref:RequestedProcedure#51",
			"[TaskInstance#62]", "activityName = Reading", "providerCode = RIS",
			"state = enum:com.renvorio.ris.common.workflow.task.State#Pending", "requestedProcedures = list:ref:RequestedProcedure#51", "");

	@BeforeAll
	static void start() throws Exception {
		// Starts the host first and only then loads DATA, once for every test of the class.
		HostFixture.start();
		HostFixture.load(DATA);
	}

	@Test
	void cyclingLoadsEachItemIntoTheTextAreaAndDropsFailedTasks() throws Exception {
		InMemoryServer server = InMemoryServer.getInstance();
		TaskInstance first = server.get("TaskInstance", 60);
		TaskInstance failed = server.get("TaskInstance", 61);
		TaskInstance third = server.get("TaskInstance", 62);
		DesktopController desktop = DesktopController.getInstance();
		DiagnosticOverviewController textArea = (DiagnosticOverviewController) desktop.getComponent(DiagnosticOverviewController.IDENTIFIER);

		// Collects what is logged to the "ATNA" logger from here on, so each load can be counted
		// as one more audit entry.
		List<Object> audit = HostFixture.logged(Logger.getLogger("ATNA"));

		// Starts cycling over tasks 60, 61 and 62 in that order, and the first of them, task 60,
		// is loaded.
		HostFixture.onEdt(() -> CycleAction.performAction(this, Arrays.asList(first, failed, third), ListContentType.TASKS, true, null));
		awaitLoaded(60);
		// The item is shown once: one audit entry of its study.
		assertEquals(1, audit.size(), audit.toString());
		assertEquals(DiagnosticOverviewController.IDENTIFIER, desktop.getCurrentComponent().getKey().getIdentifier());
		assertTrue(textArea.breadCrumb().get().contains("Miller, Anna"), textArea.breadCrumb().get());
		// Loading the first item took the failed task out of the cycle list.
		assertEquals(2, RisCycleListController.getInstance().getSize());
		// The Failed task 61 is gone, so row 1 now holds task 62. The check waits because the
		// table model may be refreshed after the load itself.
		await(() -> "Stone, Ben".equals(CycleListGenericTableModel.getInstance().getValueAt(1, 1)));
		assertEquals("Miller, Anna", CycleListGenericTableModel.getInstance().getValueAt(0, 1));

		// With 61 removed, next goes straight from task 60 to task 62, and that second load adds
		// the second audit entry.
		HostFixture.onEdt(() -> RisCycleListController.getInstance().next());
		awaitLoaded(62);
		assertEquals(2, audit.size(), audit.toString());
		// Primary key 51 is the procedure of task 62, so the text area now shows that task's
		// study.
		assertEquals(51L, textArea.getModel().getActiveStudies().get(0).getPrimaryKey());
		assertTrue(textArea.breadCrumb().get().contains("Stone, Ben"));
		// The task left is paused (kept by the user), the task cycled to started; going back resumes the first.
		TaskInstance left = server.get("TaskInstance", 60);
		assertTrue(left.isPaused() && !left.isStarted(), left.getState().toString());
		assertTrue(server.<TaskInstance>get("TaskInstance", 62).isStartedByCurrentUser());
		// Going back to task 60 starts it again for the current user.
		HostFixture.onEdt(() -> RisCycleListController.getInstance().previous());
		awaitLoaded(60);
		assertTrue(server.<TaskInstance>get("TaskInstance", 60).isStartedByCurrentUser());

		// "Remove from cycle list" on each item: once the last is gone, no item stays loaded.
		HostFixture.onEdt(() -> CycleListController.getInstance().removeCurrentItem());
		// Removing the current task 60 leaves only task 62, which gets loaded.
		awaitLoaded(62);
		HostFixture.onEdt(() -> CycleListController.getInstance().removeCurrentItem());
		// Once the last item is removed, nothing is loaded, and the check also waits for the queue
		// to drain.
		await(() -> CurrentLoadedItemModel.getInstance().getLoadedItem() == null && UpdateCoordinatorDesktopProvider.getInstance().isQueueIdle());
	}

	/**
	 * The check needs all three parts. The loaded item must be a task, it must have that id, and
	 * no update may be pending, so a stale item or a load still running does not pass.
	 */
	private static void awaitLoaded(long taskId) throws Exception {
		await(() -> CurrentLoadedItemModel.getInstance().getLoadedItem() instanceof TaskInstanceLoadedItem
				&& ((TaskInstanceLoadedItem) CurrentLoadedItemModel.getInstance().getLoadedItem()).getTaskInstance().getId() == taskId
				&& UpdateCoordinatorDesktopProvider.getInstance().isQueueIdle());
	}

	/**
	 * Polls up to 200 times with 50 ms sleeps, about 10 seconds in all, and checks the condition
	 * off the Swing thread.
	 */
	private static void await(BooleanSupplier condition) throws Exception {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		// One empty round on the Swing thread lets events queued by the load run before the last
		// check.
		HostFixture.onEdt(() -> { });
		assertTrue(condition.getAsBoolean(), "timed out");
	}
}
