/*
 * Checks which of the three opening actions (start, continue, resume) a task offers, depending on
 * its state and on whether the list area or the text area asks. Each test builds its own tasks
 * through the task support helpers, lists the primary actions for one, and presses the action
 * object itself. The outcome is read back by polling the stored task and the current loaded item
 * model until they change. The host is started once for the class, so tasks from one test stay on
 * the server for the next.
 */
package com.renvorio.ris.client.lta.actionprovider.resumecontinue;

import static com.renvorio.ris.client.lta.actionprovider.TaskJobSupport.action;
import static com.renvorio.ris.client.lta.actionprovider.TaskJobSupport.actions;
import static com.renvorio.ris.client.lta.actionprovider.TaskJobSupport.await;
import static com.renvorio.ris.client.lta.actionprovider.TaskJobSupport.names;
import static com.renvorio.ris.client.lta.actionprovider.TaskJobSupport.press;
import static com.renvorio.ris.client.lta.actionprovider.TaskJobSupport.server;
import static com.renvorio.ris.client.lta.actionprovider.TaskJobSupport.stored;
import static com.renvorio.ris.client.lta.actionprovider.TaskJobSupport.study;
import static com.renvorio.ris.client.lta.actionprovider.TaskJobSupport.task;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.renvorio.hap.dataloading.UpdateCoordinatorDesktopProvider;
import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.ris.client.lta.HostFixture;
import com.renvorio.ris.client.lta.listarea.controller.ActionAdapter;
import com.renvorio.ris.client.lta.listarea.controller.ListAreaSelectionAdapterFactory.DummyActionDataProvider;
import com.renvorio.ris.client.lta.textarea.dataloading.CurrentLoadedItemModel;
import com.renvorio.ris.client.lta.textarea.dataloading.LoadedItem;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.workflow.task.State;

/** J27: start, continue or resume a task from a list; the task opens in the text area. */
class ResumeContinueStartJobTest {

	/**
	 * Mixes identifier-style names and a display label, matched against whatever names the
	 * provider reports; the order here does not matter, since opening keeps the provider's order.
	 */
	private static final List<String> OPENING = Arrays.asList("task.start", "Resume task", "task.continue");

	@BeforeAll
	static void start() throws Exception {
		// Runs once before any test; every helper used below needs the started host.
		HostFixture.start();
	}

	/**
	 * Lists the primary actions for the selection in the given context and keeps only the three
	 * opening ones, in the provider's order; an empty result means that context offers no way to
	 * open the task.
	 */
	private static List<Object> opening(ActionContext context, DynamicClientModelObject selected) {
		return names(actions(context, ActionCategory.PRIMARY, selected)).stream().filter(OPENING::contains)
				.collect(Collectors.toList());
	}

	@Test
	void startTakesTheWaitingTaskAndOpensIt() throws Exception {
		// A pending task must offer start and nothing else of the three.
		TaskInstance reading = task("reading", State.Pending, study());
		assertEquals(Arrays.asList("task.start"), opening(ActionContext.listArea(), reading));

		// The press can return before the server is updated, so the checks below poll instead of
		// reading once.
		press(action(actions(ActionContext.listArea(), ActionCategory.PRIMARY, reading), "task.start"));

		// isStarted alone would also hold if someone else had started it; isStartedByCurrentUser
		// ties it to this user.
		assertTrue(await(reading, t -> t.isStarted()).isStartedByCurrentUser());
		// Polls until the model holds a loaded item, which happens only once the text area has
		// taken the task.
		LoadedItem shown = await(() -> CurrentLoadedItemModel.getInstance().getLoadedItem());
		assertEquals(reading.getId(), ((TaskInstance) shown.getLoadedObject()).getId());
	}

	@Test
	void theOpeningActionFollowsTheTaskState() throws Exception {
		// Created in progress and then stored as Assigned, so the server copy reads as paused
		// while this local object is not re-read; the checks therefore use stored(paused).
		TaskInstance paused = task("reading", State.InProgress, study());
		paused.set("state", State.Assigned);
		server().update(paused);
		TaskInstance started = task("reading", State.InProgress, study());

		// Goes through the context menu model built for one stored item, so the menu, not only the
		// provider, is shown to carry the Resume label.
		assertTrue(new ActionAdapter().createContextMenuModel(new DummyActionDataProvider(null, Arrays.asList(stored(paused)), null, true, false),
				ActionContext.listArea()).getMenuItems().stream().anyMatch(item -> "Resume task".equals(item.getName())), "the list's menu offers Resume");
		assertEquals(Arrays.asList("Resume task"), opening(ActionContext.listArea(), stored(paused)));
		assertEquals(Arrays.asList("task.continue"), opening(ActionContext.listArea(), started));
		// The same started task offers no opening action in the text area.
		assertEquals(Arrays.asList(), opening(ActionContext.textArea(), started), "the text area shows it already");

		press(action(actions(ActionContext.listArea(), ActionCategory.PRIMARY, stored(paused)), "Resume task"));
		assertTrue(await(paused, t -> t.isStarted()).isStartedByCurrentUser());
	}

	@Test
	void theTaskShownStaysStartedWhenItIsResumedInTheTextArea() throws Exception {
		TaskInstance reading = task("reading", State.Pending, study());
		press(action(actions(ActionContext.listArea(), ActionCategory.PRIMARY, reading), "task.start"));
		await(reading, t -> t.isStarted());
		// Pause is in the text area's secondary category; Resume is then asked for on the copy
		// awaited until it is no longer started, so the action is built for the paused state.
		press(action(actions(ActionContext.textArea(), ActionCategory.SECUNDARY, stored(reading)), "task.pause"));
		press(action(actions(ActionContext.textArea(), ActionCategory.PRIMARY, await(reading, t -> !t.isStarted())), "Resume task"));

		await(reading, t -> t.isStarted());
		// Waits until the update queue is idle so that a pause queued as the item left the text
		// area has already run; otherwise the check could pass before a late pause lands.
		HostFixture.waitUntil(UpdateCoordinatorDesktopProvider.getInstance()::isQueueIdle);
		assertTrue(stored(reading).isStartedByCurrentUser(), "the task resumed is not paused as the item left");
	}
}
