/*
 * Uses conference data from ConferenceData: a "Tumor board" conference whose first session gets
 * two discussions, for the stored studies with ids 50 and 51. Lists are put into the list area
 * directly through show, not through the activities overview. Swing state is read on the Swing
 * thread through read and polled with await. stored reads a task back from the in-memory server to
 * check what was saved. The tests share the program and the server data, and the reorder test
 * changes the order of the shared session's discussions and fails one of them.
 */
package com.renvorio.ris.client.lta.listarea.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.renvorio.hap.genericsearch.searchscreen.controller.SearchScreenController;
import com.renvorio.hap.licensing.platform.LicensingPlatform;
import com.renvorio.hap.genericsearch.table.view.GenericTableModel;
import com.renvorio.ris.client.lta.DialogDriver;
import com.renvorio.ris.client.lta.HostFixture;
import com.renvorio.ris.client.lta.actionprovider.TaskJobSupport;
import com.renvorio.ris.client.lta.conference.ConferenceData;
import com.renvorio.ris.client.lta.listarea.ListAreaController;
import com.renvorio.ris.client.lta.listarea.model.CompositeList;
import com.renvorio.ris.client.lta.listarea.model.Conference;
import com.renvorio.ris.client.lta.listarea.model.ConferenceSession;
import com.renvorio.ris.client.lta.listarea.model.Workschema;
import com.renvorio.ris.client.lta.listarea.pushmode.PushModeButtonController;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.server.InMemoryServer;
import com.renvorio.ris.common.workflow.task.LicenseFeature;
import com.renvorio.ris.common.workflow.task.State;

/** J13: the session navigator and the session list's bottom bar of a conference list; the push-mode button. */
class SessionNavigationJobTest {

	/**
	 * The conference and its first session, shared by the first three tests.
	 */
	private static Conference conference;
	private static ConferenceSession running;
	/**
	 * The discussions created for studies 50 and 51, in that order.
	 */
	private static TaskInstance chest;
	private static TaskInstance head;

	@BeforeAll
	static void start() throws Exception {
		HostFixture.start();
		ConferenceData.load();
		conference = ConferenceData.conference("TUMOR", "Tumor board");
		// The first session is the one the navigator is expected to choose as running.
		running = ConferenceData.sessions(conference).get(0);
		// Discussed first, so it is expected to get ordinal 1 and be listed first.
		chest = ConferenceData.discuss(InMemoryServer.getInstance().get("RequestedProcedure", 50), conference, running);
		head = ConferenceData.discuss(InMemoryServer.getInstance().get("RequestedProcedure", 51), conference, running);
	}

	@Test
	void showsTheDiscussionsOfTheRunningSessionAndGoesToTheNextSession() throws Exception {
		ListAreaController listArea = show(conference);
		SessionNavigationController navigator = navigator(listArea);
		// rows returns -1 while the query runs, so two rows means the finished result.
		await(() -> rows(listArea) == 2);
		JTable table = listArea.getSearchScreenController().getTableController().getTable();
		// The item at the model index of view row 0, which is the first row the user sees.
		TaskInstance first = read(() -> (TaskInstance) ((GenericTableModel) table.getModel()).getItems().get(table.convertRowIndexToModel(0)));
		assertTrue(first.isSameObject(chest) && first.getTaskConferenceSessionLink().getOrdinal() == 1L, "the first discussion is # 1, listed first");
		// The tumor board is expected to offer three sessions.
		assertEquals(3, (int) read(() -> navigator.getCmbSessions().getItemCount()));
		assertTrue(running.isSameObject(read(navigator::getCurrentSession)), "the running session is chosen");
		JButton previous = DialogDriver.named(navigator.getView(), JButton.class, "btnPreviousSession");
		JButton next = DialogDriver.named(navigator.getView(), JButton.class, "btnNextSession");
		// On the first session there is no previous session, so the button is disabled.
		assertFalse(read(previous::isEnabled));

		HostFixture.onEdt(next::doClick);
		// The next session has no discussions, so its list is empty, and the combo moves to index
		// 1.
		await(() -> rows(listArea) == 0);
		assertEquals(1, (int) read(() -> navigator.getCmbSessions().getSelectedIndex()));
		assertTrue(read(previous::isEnabled));
	}

	@Test
	void aSecondReloadOfTheSameConferenceListsEachSessionOnce() throws Exception {
		ListAreaController listArea = show(conference);
		SessionNavigationController navigator = navigator(listArea);
		await(() -> read(() -> navigator.getCmbSessions().isEnabled()));
		// Two reloads back to back in one Swing task; the test expects three sessions afterwards,
		// not six.
		HostFixture.onEdt(() -> {
			navigator.updateContent(conference);
			navigator.updateContent(conference);
		});
		await(() -> read(() -> navigator.getCmbSessions().isEnabled()));
		// The half-second pause gives any late reload time to add items before the count is
		// checked.
		Thread.sleep(500);
		assertEquals(3, (int) read(() -> navigator.getCmbSessions().getItemCount()));
	}

	@Test
	void thePresenterReordersAndRemovesDiscussionsWithTheBottomBar() throws Exception {
		ListAreaController listArea = show(conference);
		await(() -> rows(listArea) == 2);
		JTable table = listArea.getSearchScreenController().getTableController().getTable();
		// The task in view row 1 is captured before the move changes the order.
		TaskInstance second = read(() -> (TaskInstance) ((GenericTableModel) table.getModel()).getItems().get(table.convertRowIndexToModel(1)));

		HostFixture.onEdt(() -> table.setRowSelectionInterval(1, 1));
		JButton moveUp = DialogDriver.named(listArea.getSearchScreenController().getView(), JButton.class, "moveUpButton");
		assertTrue(read(moveUp::isVisible) && read(moveUp::isEnabled), "the presenter may reorder");
		HostFixture.onEdt(moveUp::doClick);
		// Moving up swaps the ordinals: the moved discussion gets 1 and the other one 2.
		await(() -> stored(second).getTaskConferenceSessionLink().getOrdinal() == 1L);
		// The ordinal is read again through its property path on the stored task.
		assertEquals(1L, ((Number) InMemoryServer.valuesAt(stored(second), "taskConferenceSessionLink.ordinal").get(0)).longValue(), "the # column");
		// other is whichever of the two discussions was not in row 1.
		TaskInstance other = second.isSameObject(chest) ? head : chest;
		assertEquals(2L, (long) stored(other).getTaskConferenceSessionLink().getOrdinal());

		// After the move, the moved discussion is expected in row 0, which the remove then
		// targets.
		HostFixture.onEdt(() -> table.setRowSelectionInterval(0, 0));
		JButton remove = DialogDriver.named(listArea.getSearchScreenController().getView(), JButton.class, "removeButton");
		HostFixture.onEdt(remove::doClick);
		// Removing sets the task to Failed, drops its row and deletes its session link.
		await(() -> stored(second).getState() == State.Failed);
		await(() -> rows(listArea) == 1);
		assertTrue(InMemoryServer.getInstance().find("TaskConferenceSessionLink",
				(com.renvorio.hap.sdo.DataObject l) -> ((com.renvorio.hap.sdo.DataObject) l.get("taskInstance")).isSameObject(second)).isEmpty());
	}

	@Test
	void aDiscussionMovedUpTwiceInQuickSuccessionKeepsBothMoves() throws Exception {
		// A separate conference, so that the shared tumor board's discussions do not affect this
		// count or its ordinals.
		Conference board = ConferenceData.conference("MOVE", "Move board");
		ConferenceSession session = ConferenceData.sessions(board).get(0);
		for (int i = 0; i < 3; i++) {
			ConferenceData.discuss(TaskJobSupport.study(), board, session);
		}
		ListAreaController listArea = show(board);
		await(() -> rows(listArea) == 3);
		JTable table = listArea.getSearchScreenController().getTableController().getTable();
		// The third row is expected to hold the discussion with ordinal 3.
		TaskInstance last = read(() -> (TaskInstance) ((GenericTableModel) table.getModel()).getItems().get(table.convertRowIndexToModel(2)));
		JButton moveUp = DialogDriver.named(listArea.getSearchScreenController().getView(), JButton.class, "moveUpButton");
		HostFixture.onEdt(() -> {
			// Both clicks run in the same Swing task.
			table.setRowSelectionInterval(2, 2);
			// The second click comes before the update of the first one has returned.
			moveUp.doClick();
			moveUp.doClick();
		});
		// From ordinal 3, two moves reach 1; a lost second move would leave it at 2 and the wait
		// would time out.
		await(() -> stored(last).getTaskConferenceSessionLink().getOrdinal() == 1L);
	}

	@Test
	void thePushModeButtonStaysHiddenWithoutTheShiftManagerLicence() throws Exception {
		// A new, unstored schema; its first category's composite list is the "To do" list.
		Workschema schema = Workschema.createWorkschema("Reading room");
		CompositeList toDo = schema.getCategories().getElementAt(0).getCompositeList();
		ListAreaController listArea = show(toDo);
		assertEquals("To do", listArea.getModel().getListName());
		PushModeButtonController pushMode = (PushModeButtonController) listArea.getSearchScreenController().getStatusBarController()
				.getStatusController(PushModeButtonController.class);
		// This precondition makes sure no shift-manager licence can be obtained in this run.
		assertFalse(LicensingPlatform.getPlatform().canObtainLicense(LicenseFeature.EI_SHIFT_MGR.toString()));
		assertFalse(read(() -> pushMode.getView().isVisible()), "no push-mode button without the licence");
		// Besides being hidden, the button must not exist in the view at all.
		assertEquals(null, DialogDriver.named(listArea.getSearchScreenController().getView(), Component.class, "pushTaskBtn"));
	}

	/** Shows the list in the list area as the activities overview does when the user chooses it. */
	private static ListAreaController show(Object list) throws Exception {
		ListAreaController listArea = (ListAreaController) DesktopController.getInstance().getComponent(ListAreaController.NAVIGATE_ID);
		HostFixture.onEdt(() -> {
			DesktopController.getInstance().navigate(ListAreaController.NAVIGATE_ID);
			// display sets the list and refresh runs its query, both on the Swing thread after
			// navigating there.
			listArea.display((com.renvorio.ris.client.platform.ui.generic.searchlist.ISearchList) list);
			listArea.refresh();
		});
		return listArea;
	}


	private static SessionNavigationController navigator(ListAreaController listArea) {
		return (SessionNavigationController) listArea.getSearchScreenController().getStatusBarController()
				.getStatusController(SessionNavigationController.class);
	}

	/**
	 * Like the fixture's rows, this returns -1 while querying, but the whole check is read on the
	 * Swing thread.
	 */
	private static int rows(ListAreaController listArea) throws Exception {
		SearchScreenController ssc = listArea.getSearchScreenController();
		return read(() -> ssc.getModel().isQuerying() ? -1 : ssc.getTableController().getTable().getRowCount());
	}

	/**
	 * Reads the task back from the server by id, so the checks see what was stored.
	 */
	private static TaskInstance stored(TaskInstance task) {
		return InMemoryServer.getInstance().get("TaskInstance", task.getId());
	}

	/**
	 * The Swing task cannot throw checked exceptions, so they are wrapped in
	 * IllegalStateException; the result travels out through a one-element array.
	 */
	private static <T> T read(Callable<T> reading) throws Exception {
		Object[] value = new Object[1];
		HostFixture.onEdt(() -> {
			try {
				value[0] = reading.call();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		@SuppressWarnings("unchecked")
		T result = (T) value[0];
		return result;
	}

	/**
	 * Up to 100 rounds of a 50 ms sleep (about 5 s), then one last check that fails the test if
	 * the condition still does not hold.
	 */
	private static void await(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 100; i++) {
			if (condition.call()) {
				return;
			}
			Thread.sleep(50);
			// An empty task on the Swing thread lets the events queued ahead of it be handled
			// before the next check.
			HostFixture.onEdt(() -> { });
		}
		assertTrue(condition.call(), "condition not met in time");
	}
}
