/*
 * Tests that the text area's secondary task actions pause, reset and cancel a task's workflow.
 * Each test stores a fresh study and task, presses the offered action on the Swing thread, then
 * polls the stored task until the expected change has happened and the task action reports idle.
 * Only after that are the stored fields checked.
 */
package com.renvorio.ris.client.lta.actionprovider;

import static com.renvorio.ris.client.lta.actionprovider.TaskJobSupport.action;
import static com.renvorio.ris.client.lta.actionprovider.TaskJobSupport.actions;
import static com.renvorio.ris.client.lta.actionprovider.TaskJobSupport.await;
import static com.renvorio.ris.client.lta.actionprovider.TaskJobSupport.press;
import static com.renvorio.ris.client.lta.actionprovider.TaskJobSupport.stored;
import static com.renvorio.ris.client.lta.actionprovider.TaskJobSupport.study;
import static com.renvorio.ris.client.lta.actionprovider.TaskJobSupport.task;
import static com.renvorio.ris.client.lta.actionprovider.TaskJobSupport.tasksOf;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.renvorio.hap.dataloading.UpdateCoordinatorDesktopProvider;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.HostFixture;
import com.renvorio.ris.client.lta.textarea.dataloading.CurrentLoadedItemModel;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.WorkflowContext;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.workflow.task.State;

/** J25: pause, reset and cancel the workflow of the task shown in the text area. */
class TaskPauseResetCancelJobTest {

	/**
	 * Runs once for the class, so every test shares one host and the singleton in-memory server;
	 * each test therefore works on its own new study.
	 */
	@BeforeAll
	static void start() throws Exception {
		HostFixture.start();
	}

	@Test
	void pauseKeepsTheTaskForItsPerformerToResume() throws Exception {
		// InProgress makes task() set the current performer, who is the one expected to be able to
		// resume after the pause.
		TaskInstance reading = task("reading", State.InProgress, study());

		// action() fails with the list of offered names when "task.pause" is missing, so a
		// provider that stops offering it is reported here.
		press(action(actions(ActionContext.textArea(), ActionCategory.SECUNDARY, reading), "task.pause"));

		// await returns only when the condition holds and the task action context is idle, giving
		// up after 200 polls of 50 ms.
		TaskInstance paused = await(reading, t -> !t.isStarted());
		assertTrue(paused.isPaused());
		assertTrue(paused.canResume(WorkflowContext.getInstance().getCurrentPerformer()));
	}

	@Test
	void resetGivesTheTaskBackUnstarted() throws Exception {
		TaskInstance approval = task("report approval", State.InProgress, study());

		press(action(actions(ActionContext.textArea(), ActionCategory.SECUNDARY, approval), "task.reset"));

		// After a reset the task must be Pending again with its performer cleared.
		TaskInstance reset = await(approval, t -> !t.isStarted());
		assertEquals(State.Pending, reset.getState());
		assertNull(reset.getPerformer());
	}

	@Test
	void aTaskResetInTheTextAreaIsNotStartedAgainWhenShownAgain() throws Exception {
		TaskInstance reading = task("reading", State.Pending, study());
		press(action(actions(ActionContext.listArea(), ActionCategory.PRIMARY, reading), "task.start"));
		// The supplier yields null until the text area has loaded the started task, and await
		// keeps polling on null; the loaded object, not the stored one, is what the reset is then
		// offered for.
		TaskInstance shown = await(() -> CurrentLoadedItemModel.getInstance().getLoadedItem() != null
				&& CurrentLoadedItemModel.getInstance().getLoadedItem().getLoadedObject().isSameObject(reading)
						? (TaskInstance) CurrentLoadedItemModel.getInstance().getLoadedItem().getLoadedObject() : null);

		press(action(actions(ActionContext.textArea(), ActionCategory.SECUNDARY, shown), "task.reset"));

		await(reading, t -> t.getState() == State.Pending);
		// Waits for the update queue to drain, so any reload of the shown task that the reset
		// causes has run before the state is read again.
		HostFixture.waitUntil(UpdateCoordinatorDesktopProvider.getInstance()::isQueueIdle);
		assertEquals(State.Pending, stored(reading).getState());
	}

	@Test
	void cancelWorkflowEndsTheAddendumWithNothingToFollow() throws Exception {
		RequestedProcedure study = study();
		TaskInstance addendum = task("addendum reading", State.InProgress, study);

		press(action(actions(ActionContext.textArea(), ActionCategory.SECUNDARY, addendum), "workflow.cancel"));

		assertEquals("cancelWorkflow", await(addendum, t -> t.getState() == State.Failed).getVariable("reason"));
		// Only the addendum refers to the study, so the cancel left no follow-up task.
		assertEquals(1, tasksOf(study).size());
	}
}
