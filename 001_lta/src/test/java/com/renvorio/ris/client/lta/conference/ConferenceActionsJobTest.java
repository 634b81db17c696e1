/*
 * Exercises conference actions end to end: adding a study to a conference through the "More"
 * action group and the dialogs that follow, locking and unlocking a running session from the list
 * area, opening the session details, and opening and resuming the discussion task. ConferenceData
 * loads the conference data once and makes conferences, sessions and discussions for each test.
 * Server state is read back by polling helpers that give the event thread a turn between checks.
 * UI helpers click the real buttons and menus on the event thread, and dialogs are answered
 * through DialogDriver futures registered before the action that opens them.
 */
package com.renvorio.ris.client.lta.conference;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.MenuSelectionManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.renvorio.hap.ext.components.actions.ActionGroup;
import com.renvorio.hap.genericsearch.table.view.GenericTableModel;
import com.renvorio.hap.licensing.platform.LicensingPlatform;
import com.renvorio.hap.workspace.legacy.LegacyActionWrapper;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.DialogDriver;
import com.renvorio.ris.client.lta.HostFixture;
import com.renvorio.ris.client.lta.actionprovider.TaskJobSupport;
import com.renvorio.ris.client.lta.listarea.ListAreaController;
import com.renvorio.ris.client.lta.listarea.ListAreaFixture;
import com.renvorio.ris.client.lta.listarea.controller.SessionNavigationController;
import com.renvorio.ris.client.lta.listarea.model.Conference;
import com.renvorio.ris.client.lta.listarea.model.ConferenceSession;
import com.renvorio.ris.client.lta.textarea.dataloading.CurrentLoadedItemModel;
import com.renvorio.ris.client.lta.textarea.dataloading.LoadedItem;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.model.task.TaskConferenceSessionLink;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.server.InMemoryServer;
import com.renvorio.ris.common.workflow.task.LicenseFeature;
import com.renvorio.ris.common.workflow.task.State;

class ConferenceActionsJobTest {

	/**
	 * The "Tumor board" conference, shared by the first three tests.
	 */
	private static Conference conference;

	@BeforeAll
	static void start() throws Exception {
		HostFixture.start();
		ConferenceData.load();
		// Comes from the data just loaded, so the host must be started and the data loaded first.
		conference = ConferenceData.conference("TUMOR", "Tumor board");
	}

	@Test
	void addsAStudyToTheRunningSessionAndThePresenterResumesItsDiscussion() throws Exception {
		// Study with primary key 50 from the loaded data.
		RequestedProcedure study = InMemoryServer.getInstance().get("RequestedProcedure", 50);
		// The conferences group sits in the MORE category; its members are the per-conference add
		// actions, the first identified as addToConference.0.
		Action group = TaskJobSupport.action(TaskJobSupport.actions(ActionContext.listArea(), ActionCategory.MORE, study), "conferencesGroup");
		Action addToTumorBoard = TaskJobSupport.action(((ActionGroup<Action>) group).getActions(), "addToConference.0");

		List<Throwable> thrown = new CopyOnWriteArrayList<>();
		// Collects exceptions thrown on any thread that has no handler of its own; the handler
		// stays installed for the tests that follow.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
		// Registered before the press; it presses Add in the dialog and yields the dialog's texts.
		CompletableFuture<List<String>> dialog = DialogDriver.pressWhenShown("Add");
		TaskJobSupport.press(addToTumorBoard);
		// The study's line exactly as the add dialog shows it.
		assertTrue(dialog.get(15, TimeUnit.SECONDS).contains("CT chest - Miller, Anna () P-1001 "), "the dialog shows the study");

		// The link is written asynchronously after Add, so it is polled for on the server.
		TaskConferenceSessionLink link = awaitLink(study);
		ConferenceSession session = (ConferenceSession) link.getConferenceSession();
		assertEquals(conference.getPrimaryKey(), session.getConference().getPrimaryKey());
		// The session chosen is the running one: it started before now and ends after now.
		assertTrue(session.getStartDateTime().isBeforeNow() && session.getEndDateTime().isAfterNow(), "the running session is the next one");
		// Waits until the task's stored copy carries its link to the session.
		TaskInstance discussion = TaskJobSupport.await((TaskInstance) link.get("taskInstance"), t -> t.getTaskConferenceSessionLink() != null);
		assertEquals("discussion", discussion.getTaskType().getActivity().getName());
		assertEquals(study.getPrimaryKey(), discussion.getRequestedProcedures().iterator().next().getPrimaryKey());

		// The presenter opens the discussion in the text area and resumes it.
		HostFixture.onEdt(() -> DesktopController.getInstance().navigate("diagnostic.overview"));
		// The actions the text area offers for the discussion, as the presenter would see them.
		List<Action> offered = TaskJobSupport.actions(ActionContext.textArea(), ActionCategory.PRIMARY, discussion);
		assertTrue(offered.stream().noneMatch(a -> String.valueOf(a.getValue(Action.NAME)).toLowerCase().contains("print/export")),
				"a discussion is no print and export task");
		// The same filter as in the start and resume tests: exactly one opening action must
		// remain.
		assertEquals(List.of("Resume task"), TaskJobSupport.names(offered).stream()
				.filter(List.of("task.start", "Resume task", "task.continue")::contains).collect(Collectors.toList()), "one action opens it");
		// The offered actions are wrappers, so the one to press is picked by the class of the
		// action it wraps.
		Action resume = offered.stream()
				.filter(a -> a instanceof LegacyActionWrapper && ((LegacyActionWrapper) a).getHRCPAction() instanceof ResumeDiscussionTask)
				.findFirst().orElseThrow();
		TaskJobSupport.press(resume);
		// Resuming must bring the discussion to InProgress for this user.
		TaskInstance started = TaskJobSupport.await(discussion, t -> t.getState() == State.InProgress);
		assertTrue(started.isStartedByCurrentUser());
		// Any failure thrown on another thread during the add or the resume would have been
		// collected above.
		assertEquals(List.of(), thrown, "the add ends without a failure while the list area shows no list");
	}

	@Test
	void thePresenterLocksAndUnlocksTheRunningSessionButMayNotJoinOrShareItWithoutTheViewerLicence() throws Exception {
		// The first session of the conference is used as the running one.
		ConferenceSession running = ConferenceData.sessions(conference).get(0);
		// Study 51 is discussed in that session and shown, with the discussion selected.
		ListAreaController listArea = showDiscussion(InMemoryServer.getInstance().get("RequestedProcedure", 51), running);

		// Clicks the lock entry under More and keeps the names of all entries the menu offered.
		List<String> offered = chooseFromMore("sessionLocker");
		// Joining and sharing the session need the share viewer licence, which is refused here.
		assertFalse(LicensingPlatform.getPlatform().canObtainLicense(LicenseFeature.XERO_XTEND.name()));
		// The message supplier prints the offered names when the check fails.
		assertFalse(offered.contains("joinSession") || offered.contains("startShare"), offered::toString);
		// The server must hold the session locked before the navigator is checked, since the list
		// area's display can lag behind the server.
		awaitLocked(running, true);
		awaitShownLocked(listArea, true);
		// Selects the discussion again so that More offers its actions once more for the unlock.
		selectDiscussion(listArea);

		chooseFromMore("sessionUnlocker");
		awaitLocked(running, false);
		awaitShownLocked(listArea, false);
	}

	@Test
	void theSessionDetailsOfTheShownSessionOpen() throws Exception {
		// A new study, discussed in the running session and shown in the list area.
		showDiscussion(TaskJobSupport.study(), ConferenceData.sessions(conference).get(0));
		// Registered before the click; it closes the details dialog and yields its texts.
		CompletableFuture<List<String>> details = DialogDriver.pressWhenShown("Close");
		HostFixture.waitUntil(() -> find(DesktopController.getInstance().getFrame(), "sessionDetails") != null);
		// Finds the button again on the event thread and clicks it there.
		HostFixture.onEdt(() -> ((AbstractButton) find(DesktopController.getInstance().getFrame(), "sessionDetails")).doClick());
		assertTrue(details.get(15, TimeUnit.SECONDS).contains("Tumor board"), "the details of the session show");
	}

	@Test
	void aSessionDetailsSaveThatFailsIsNotTakenForSaved() throws Exception {
		// A conference of its own, so deleting its session leaves the other tests' sessions alone.
		ConferenceSession session = ConferenceData.sessions(ConferenceData.conference("ROOM", "Room board")).get(0);
		List<Throwable> thrown = new CopyOnWriteArrayList<>();
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));

		// The presenter edits how to dial in, while the session is deleted meanwhile, and closes the details.
		CompletableFuture<List<String>> details = DialogDriver.pressWhenShown("Close", dialog -> {
			DialogDriver.named(dialog, JTextArea.class, "dialInRoomInfoTextArea").setText("Room 4");
			InMemoryServer.getInstance().remove(session);
		});
		// Opens the details straight from the controller, without going through the list area.
		HostFixture.onEdt(() -> new SessionDetailsActionController(session).showDialog());
		assertTrue(details.get(15, TimeUnit.SECONDS).contains("Room board"), "the details of the session show");
		// The failure of the save arrives on another thread, so it is waited for.
		HostFixture.waitUntil(() -> !thrown.isEmpty());
		// The collected exception's cause's cause must be an IllegalArgumentException, so the
		// failed save surfaces rather than being taken for saved.
		assertTrue(thrown.get(0).getCause().getCause() instanceof IllegalArgumentException, thrown::toString);
	}

	@Test
	void theDiscussionOpensFromTheConferenceListsMenu() throws Exception {
		// A conference of its own: the list area newly shows it, with this one discussion.
		RequestedProcedure study = TaskJobSupport.study();
		// With its own conference, the list shows only this discussion, so row 0 is it.
		ListAreaController listArea = showDiscussion(study, ConferenceData.sessions(ConferenceData.conference("CHEST", "Chest board")).get(0));
		HostFixture.onEdt(ListAreaFixture.entry(ListAreaFixture.contextMenu(listArea, 0), "Open")::doClick);
		// Waits until the text area's loaded item is a task whose first study is this study.
		HostFixture.waitUntil(() -> {
			LoadedItem shown = CurrentLoadedItemModel.getInstance().getLoadedItem();
			return shown != null && shown.getLoadedObject() instanceof TaskInstance
					&& ((TaskInstance) shown.getLoadedObject()).getRequestedProcedures().iterator().next().isSameObject(study);
		});
	}

	@Test
	void addingAStudyAgainForALaterSessionOffersToMoveItThere() throws Exception {
		// Sessions whose primary keys are above 127.
		HostFixture.load("[PersonName#300]\nfamilyName = Later\n");
		Conference lungBoard = ConferenceData.conference("LUNG", "Lung board");
		List<ConferenceSession> sessions = ConferenceData.sessions(lungBoard);
		RequestedProcedure study = TaskJobSupport.study();
		// The study already has a discussion in the first session of the lung board.
		TaskInstance discussion = ConferenceData.discuss(study, lungBoard, sessions.get(0));
		Action group = TaskJobSupport.action(TaskJobSupport.actions(ActionContext.listArea(), ActionCategory.MORE, study), "conferencesGroup");
		// Here the add action is found by its label, not by an identifier.
		Action addToLungBoard = TaskJobSupport.action(((ActionGroup<Action>) group).getActions(), "Lung board");

		// While the add dialog shows, the "Later session" button is clicked before Add is pressed.
		DialogDriver.pressWhenShown("Add", dialog -> DialogDriver.find(dialog, AbstractButton.class, b -> "Later session".equals(b.getText())).doClick());
		// The second dialog warns about the existing discussion and is answered with Move.
		CompletableFuture<List<String>> warning = DialogDriver.pressWhenShown("Move");
		TaskJobSupport.press(addToLungBoard);
		assertTrue(warning.get(15, TimeUnit.SECONDS).contains("Move the study to this session instead:"));
		// The stored discussion's link must come to point at the second session.
		HostFixture.waitUntil(() -> ((ConferenceSession) TaskJobSupport.stored(discussion).getTaskConferenceSessionLink().getConferenceSession()).getPrimaryKey()
				.equals(sessions.get(1).getPrimaryKey()));
	}

	@Test
	void anAddThatFailsIsToldToTheUser() throws Exception {
		Conference goneBoard = ConferenceData.conference("GONE", "Gone board");
		RequestedProcedure study = TaskJobSupport.study();
		Action group = TaskJobSupport.action(TaskJobSupport.actions(ActionContext.listArea(), ActionCategory.MORE, study), "conferencesGroup");
		Action addToGoneBoard = TaskJobSupport.action(((ActionGroup<Action>) group).getActions(), "Gone board");

		// The sessions are deleted meanwhile, while the user has the add dialog open.
		DialogDriver.pressWhenShown("Add", dialog -> ConferenceData.sessions(goneBoard).forEach(InMemoryServer.getInstance()::remove));
		// The failure dialog is closed with Close, and its texts are checked for the failure
		// message.
		CompletableFuture<List<String>> failure = DialogDriver.pressWhenShown("Close");
		TaskJobSupport.press(addToGoneBoard);
		assertTrue(failure.get(15, TimeUnit.SECONDS).contains("Add to conference failed"));
	}

	/**
	 * Discusses the study in the running session and shows the session's conference in the list area, as the user
	 * does, with the discussion selected.
	 */
	private static ListAreaController showDiscussion(RequestedProcedure study, ConferenceSession running) throws Exception {
		// Creates the discussion of the study in that session before the list area is shown.
		ConferenceData.discuss(study, running.getConference(), running);
		ListAreaController listArea = (ListAreaController) DesktopController.getInstance().getComponent(ListAreaController.NAVIGATE_ID);
		// Navigating, displaying the conference and refreshing run in one event-thread task, so
		// the refresh comes after the display.
		HostFixture.onEdt(() -> {
			DesktopController.getInstance().navigate(ListAreaController.NAVIGATE_ID);
			listArea.display(running.getConference());
			listArea.refresh();
		});
		// The selection is made only once the list area shows that session and no query is
		// running.
		awaitSessionShown(listArea, running);
		selectDiscussion(listArea);
		return listArea;
	}

	/** Selects the first discussion task the conference list shows (once its query ran), as the user does. */
	private static void selectDiscussion(ListAreaController listArea) throws Exception {
		// A one-element array carries the result out of the event-thread lambda.
		boolean[] selected = new boolean[1];
		// Up to 200 tries about 50 ms apart, about ten seconds; tries are skipped while the model
		// is still querying, because the rows may not be final then.
		for (int i = 0; i < 200 && !selected[0]; i++) {
			Thread.sleep(50);
			HostFixture.onEdt(() -> {
				if (listArea.getSearchScreenController().getModel().isQuerying()) {
					return;
				}
				JTable table = listArea.getSearchScreenController().getTableController().getTable();
				List<?> items = ((GenericTableModel) table.getModel()).getItems();
				for (int row = 0; row < table.getRowCount() && !selected[0]; row++) {
					// The view row is converted to a model index because the table's view order
					// may differ from the model's; the first row holding a TaskInstance is
					// selected.
					if (items.get(table.convertRowIndexToModel(row)) instanceof TaskInstance) {
						table.setRowSelectionInterval(row, row);
						selected[0] = true;
					}
				}
			});
		}
		assertTrue(selected[0], "the conference list shows no discussion");
	}

	/** The list area's toolbar of the actions on the selection. */
	private static final String LIST_AREA_TOOLBAR = "com.renvorio.ris.client.lta.listarea.ListAreaModel.SelectionAwareToolbar1";

	/**
	 * Chooses the item of the list area's "More" menu, as the user does (once the selection's actions are offered);
	 * returns the identifiers the menu offered.
	 */
	private static List<String> chooseFromMore(String identifier) throws Exception {
		JMenuItem[] item = new JMenuItem[1];
		// Up to 20 attempts of about half a second each; each clicks More in the selection
		// toolbar, then looks through every showing window for a showing menu item of that name,
		// since the popup can be a window of its own.
		for (int attempt = 0; attempt < 20 && item[0] == null; attempt++) {
			Thread.sleep(250);
			HostFixture.onEdt(() -> {
				Component toolbar = find(DesktopController.getInstance().getFrame(), LIST_AREA_TOOLBAR);
				Component more = toolbar == null ? null : find(toolbar, "more");
				if (more != null) {
					((AbstractButton) more).doClick();
				}
			});
			Thread.sleep(250);
			HostFixture.onEdt(() -> {
				for (Window window : Window.getWindows()) {
					Component found = window.isShowing() ? find(window, identifier) : null;
					if (found instanceof JMenuItem && found.isShowing()) {
						item[0] = (JMenuItem) found;
					}
				}
				if (item[0] == null) {
					// Clears the open menu when the item was not found, so the next attempt opens
					// it anew.
					MenuSelectionManager.defaultManager().clearSelectedPath();
				}
			});
		}
		assertTrue(item[0] != null, identifier + " is not offered under More");
		// Sibling names are read before the click because clicking closes the menu; the list
		// includes the chosen item itself.
		List<String> offered = new java.util.ArrayList<>();
		HostFixture.onEdt(() -> {
			for (Component sibling : item[0].getParent().getComponents()) {
				offered.add(sibling.getName());
			}
			item[0].doClick();
		});
		return offered;
	}

	/**
	 * Polls up to 200 times about 50 ms apart, looking up the navigator on the event thread, until
	 * it shows this session and no query is running; otherwise throws an AssertionError.
	 */
	private static SessionNavigationController awaitSessionShown(ListAreaController listArea, ConferenceSession session) throws Exception {
		for (int i = 0; i < 200; i++) {
			SessionNavigationController[] navigator = new SessionNavigationController[1];
			HostFixture.onEdt(() -> navigator[0] = (SessionNavigationController) listArea.getSearchScreenController().getStatusBarController()
					.getStatusController(SessionNavigationController.class));
			if (navigator[0] != null && navigator[0].getCurrentSession() != null && navigator[0].getCurrentSession().isSameObject(session)
					&& !listArea.getSearchScreenController().getModel().isQuerying()) {
				return navigator[0];
			}
			Thread.sleep(50);
		}
		throw new AssertionError("the list area does not show the session");
	}

	/** Waits until the session navigator of the list area shows its session locked (or not). */
	private static void awaitShownLocked(ListAreaController listArea, boolean locked) throws Exception {
		// Polls the navigator on the event thread until its current session's locked flag equals
		// the expected value, or fails after about ten seconds.
		for (int i = 0; i < 200; i++) {
			boolean[] shown = new boolean[1];
			HostFixture.onEdt(() -> {
				SessionNavigationController navigator = (SessionNavigationController) listArea.getSearchScreenController()
						.getStatusBarController().getStatusController(SessionNavigationController.class);
				shown[0] = navigator.getCurrentSession() != null && navigator.getCurrentSession().isLocked() == locked;
			});
			if (shown[0]) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("the session navigator does not show the session " + (locked ? "locked" : "unlocked"));
	}

	private static void awaitLocked(ConferenceSession session, boolean locked) throws Exception {
		for (int i = 0; i < 200; i++) {
			// Reads the server's copy of the session on each try, not the object held by the test.
			if (((ConferenceSession) InMemoryServer.getInstance().get("ConferenceSession", session.getPrimaryKey())).isLocked() == locked) {
				return;
			}
			// An empty event-thread task between polls gives queued UI work a turn before the next
			// check.
			HostFixture.onEdt(() -> { });
			Thread.sleep(50);
		}
		throw new AssertionError("the session is not " + (locked ? "locked" : "unlocked"));
	}

	/** The shown component of the name. */
	private static Component find(Component component, String name) {
		// The first showing component with that name beneath the given one, or null when none
		// shows.
		return DialogDriver.find(component, Component.class, c -> name.equals(c.getName()) && c.isShowing());
	}

	/** The link of the study's discussion task to a session, once the server holds it. */
	private static TaskConferenceSessionLink awaitLink(RequestedProcedure study) throws Exception {
		for (int i = 0; i < 200; i++) {
			// Matches links whose task's first study is this study, and returns the first match
			// once the server holds one.
			List<TaskConferenceSessionLink> links = InMemoryServer.getInstance().find("TaskConferenceSessionLink",
					(TaskConferenceSessionLink l) -> ((TaskInstance) l.get("taskInstance")).getRequestedProcedures().iterator().next()
							.isSameObject(study));
			if (!links.isEmpty()) {
				return links.get(0);
			}
			HostFixture.onEdt(() -> { });
			Thread.sleep(50);
		}
		throw new AssertionError("no discussion task was linked to a session");
	}
}
