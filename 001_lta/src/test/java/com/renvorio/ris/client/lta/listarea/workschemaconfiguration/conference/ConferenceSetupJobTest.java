/*
 * Drives the conference wizard of the work schema configuration through its Swing components
 * against the in-memory server, then checks what the server has stored. start loads the conference
 * data, saves a work schema whose category at index 2 already holds one conference, boots the host
 * and navigates to the list area. The wizard tests find components by name through WizardDriver,
 * answer dialogs through futures set up before the click that opens them, and read the outcome
 * back from InMemoryServer. Those tests share the host and the stored data, so lookups go by label
 * and never by table order. The last two tests build single view components on their own and need
 * no navigation.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.renvorio.hap.sdo.DataObject;
import com.renvorio.ris.client.domainmodel.security.User;
import com.renvorio.ris.client.lta.HostFixture;
import com.renvorio.ris.client.lta.DialogDriver;
import com.renvorio.ris.client.lta.actions.CreateNewConferenceAction;
import com.renvorio.ris.client.lta.actions.SelectConfigureWorkschemasAction;
import com.renvorio.ris.client.lta.conference.ConferenceData;
import com.renvorio.ris.client.lta.listarea.model.Conference;
import com.renvorio.ris.client.lta.listarea.model.ConferenceSession;
import com.renvorio.ris.client.lta.listarea.model.Workschema;
import com.renvorio.ris.client.lta.listarea.model.WorkschemaCategory;
import com.renvorio.ris.client.lta.listarea.model.WorkschemaModel;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.WizardDriver;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.view.ConferenceParticipantMovePanel;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.view.DurationEditorPane;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.view.PnlScheduleDetail;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.common.server.InMemoryServer;

class ConferenceSetupJobTest {

	/**
	 * Runs once for the class: the data and the work schema are stored before the host starts, so
	 * the list area opened by the navigation already has them.
	 */
	@BeforeAll
	static void start() throws Exception {
		// The signed-in user is the professional House and has an own work schema, shown by the activities overview,
		// that includes the conference "Lung board".
		ConferenceData.load();
		Conference lungBoard = ConferenceData.conference("LUNG", "Lung board");
		Workschema schema = WorkschemaModel.createNewWorkschema();
		schema.setLocalisableLabel("Chest reading");
		schema.setCode("CHEST");
		// Index 2 is the same category the first test reads back to check that a new conference
		// was included; both places must change together.
		schema.getCategories().getElementAt(2).addQueryList(lungBoard);
		WorkschemaModel.saveOrUpdate(schema, false);
		HostFixture.start();
		HostFixture.onEdt(() -> DesktopController.getInstance().navigate("newlistarea"));
		WizardDriver.settle();
	}

	@Test
	void createsAConferenceWithADailyScheduleInTheShownWorkSchema() throws Exception {
		WizardDriver.chooseMenu(CreateNewConferenceAction.class);
		WizardDriver.type("nameTf", "Tumor board");
		// Seconds and nanos are zeroed so that toString gives plain hh:mm text for the field and
		// the stored start can be compared by minute of day; for example 10:17:42.5 now gives
		// 12:17, typed as "12:17".
		LocalTime from = LocalTime.now().plusHours(2).withSecond(0).withNano(0);
		// The answer is registered before the click that opens the schedule dialog, and the future
		// is awaited after it. A continuing count of 3 is what the "3 sessions" label and the
		// three stored sessions are checked against.
		CompletableFuture<Void> schedule = WizardDriver.answerDialog("conferenceScheduleDialog", dialog -> {
			((JTextComponent) WizardDriver.in(dialog, "descriptionTf")).setText("Daily board");
			((JTextComponent) WizardDriver.in(dialog, "fromTimeTf")).setText(from.toString());
			((AbstractButton) WizardDriver.in(dialog, "continuingRb")).doClick();
			((JTextComponent) WizardDriver.in(dialog, "continuingNumTf")).setText("3");
			((AbstractButton) WizardDriver.in(dialog, "okBn")).doClick();
		});
		WizardDriver.click("newScheduleBn");
		// The wait is bounded at 15 seconds; a dialog that never completes the future fails the
		// test here with a TimeoutException.
		schedule.get(15, TimeUnit.SECONDS);
		JLabel sessionCount = WizardDriver.find("sessionTitleLb");
		assertEquals("3 sessions", WizardDriver.read(sessionCount::getText));
		// The prefix has to match the signed-in user, because after saving that user is checked as
		// presenter and as participant.
		WizardDriver.suggest("presenterTf", "Hou");
		pickParticipant("Hou");
		// A session's time not in HH:mm is told of in the session dialog, which stays open.
		CompletableFuture<Void> sessionTime = WizardDriver.answerDialog("conferenceSessionDialog", dialog -> {
			JTextField time = WizardDriver.in(dialog, "fromTimeTf");
			time.setText("9:30");
			try {
				((AbstractButton) WizardDriver.in(dialog, "okBn")).doClick();
				// The tooltip is also the failure message, so a failed check shows what the dialog
				// actually reported.
				assertTrue(dialog.isShowing() && time.getToolTipText().contains("Enter a time as hh:mm."), time.getToolTipText());
			} finally {
				((AbstractButton) WizardDriver.in(dialog, "cancelBn")).doClick();
			}
		});
		WizardDriver.click("addSessionBn");
		sessionTime.get(15, TimeUnit.SECONDS);
		// The rules tab offers a first rule: studies of the modality CT.
		JTabbedPane tabs = WizardDriver.find("tabPanel");
		// The tab, the condition and the value are set in this order because the value field
		// belongs to the chosen condition; the item text must match the combo's entry exactly,
		// placeholder included.
		HostFixture.onEdt(() -> tabs.setSelectedIndex(1));
		JComboBox<?> condition = WizardDriver.find("ruleCondition");
		HostFixture.onEdt(() -> condition.setSelectedItem("the modality is {{optionbox}}"));
		WizardDriver.type("ruleValue", "CT");
		// Save and close returns to the list area asynchronously, so the next step polls instead
		// of checking at once.
		WizardDriver.click("navigateTo_conference.edit.save.close");

		WizardDriver.await("back in the list area", () -> "newlistarea".equals(DesktopController.getInstance().getCurrentComponent().getKey().getIdentifier()));
		Conference conference = stored("Tumor board");
		User me = JRisPlatform.getPlatform().getSession().getUser();
		// The creating user must hold all three roles on the new conference.
		assertTrue(conference.hasPresenter(me) && conference.hasAdmin(me) && conference.hasParticipant(me));
		assertEquals("Daily board", conference.getSchedules().get(0).getDescription());
		// Counts the stored Rule objects whose conferenceCode is the new conference's code;
		// exactly one proves that the single rule was saved and not duplicated.
		assertEquals(1, InMemoryServer.getInstance().find("Rule", (DataObject r) -> conference.getCode().equals(r.get("conferenceCode"))).size(), "the rule is stored");
		List<ConferenceSession> sessions = ConferenceData.sessions(conference);
		assertEquals(3, sessions.size());
		for (ConferenceSession session : sessions) {
			DateTime start = session.getStartDateTime();
			// Each session must start at the chosen time of day, e.g. 12:17 is 12 * 60 + 17 = 737
			// minutes.
			assertEquals(from.getHour() * 60 + from.getMinute(), start.getMinuteOfDay());
			// The difference in milliseconds divided by 60000 gives the duration in minutes, which
			// must be 30 for every session.
			assertEquals(30, (session.getEndDateTime().getMillis() - start.getMillis()) / 60000);
		}
		// Reads the first work schema the server lists and the same category index 2 that start
		// filled.
		Workschema schema = (Workschema) InMemoryServer.getInstance().all("Workschema").get(0);
		WorkschemaCategory conferencesCategory = schema.getCategories().getElementAt(2);
		// isSameObject matches the stored object itself, so another list with the same label would
		// not pass.
		assertTrue(conferencesCategory.getQueryListsCopy().stream().anyMatch(l -> l.isSameObject(conference)), "included in the work schema");
	}

	@Test
	void editsDuplicatesAndDeletesAConferenceOfTheWorkSchema() throws Exception {
		WizardDriver.chooseMenu(SelectConfigureWorkschemasAction.class);
		// Opens a work schema for editing from the configuration table. indexOfTab selects the
		// conference tab by its title, so the order of the tabs does not matter.
		WizardDriver.clickCell("tableWorkschemas", 0, 3, 1);
		WizardDriver.click("buttonEditWorkschema");
		JTabbedPane lists = WizardDriver.find("tabbedPanelLists");
		HostFixture.onEdt(() -> lists.setSelectedIndex(lists.indexOfTab("Conference lists")));

		// row looks the conference up by label, because conferences added by the other test change
		// the row order.
		WizardDriver.clickCell("includeInTable", row("Lung board"), 2, 1);
		WizardDriver.click("editBtn");
		JTextField name = WizardDriver.find("nameTf");
		assertEquals("Lung board", WizardDriver.read(name::getText));
		JLabel sessionCount = WizardDriver.find("sessionTitleLb");
		// The label must show the sessions already stored for the loaded conference.
		assertEquals("3 sessions", WizardDriver.read(sessionCount::getText), "the stored sessions are shown");
		WizardDriver.type("nameTf", "Lung and chest board");
		WizardDriver.click("navigateTo_conference.edit.save.close");
		// Polls the server until the renamed label appears; stored then also asserts that exactly
		// one conference carries it.
		WizardDriver.await("the renamed conference is saved", () -> !named("Lung and chest board").isEmpty());
		Conference edited = stored("Lung and chest board");

		WizardDriver.clickCell("includeInTable", row("Lung and chest board"), 2, 1);
		// Duplicating opens the wizard on a copy labelled "Copy of" plus the source label, and it
		// is saved without changes.
		WizardDriver.click("duplicateBtn");
		WizardDriver.click("navigateTo_conference.edit.save.close");
		WizardDriver.await("the copy is saved", () -> !named("Copy of Lung and chest board").isEmpty());
		Conference copy = stored("Copy of Lung and chest board");
		assertEquals(3, ConferenceData.sessions(copy).size(), "the copy has the sessions of its own copied schedule");
		assertEquals(edited.getSchedules().get(0).getFromDate(), copy.getSchedules().get(0).getFromDate());

		WizardDriver.clickCell("includeInTable", row("Copy of Lung and chest board"), 2, 1);
		// The confirmation handler is registered before the delete click and yields the texts the
		// dialog showed.
		CompletableFuture<List<String>> confirmation = DialogDriver.pressWhenShown("Delete");
		WizardDriver.click("deleteBtn");
		List<String> asked = confirmation.get(15, TimeUnit.SECONDS);
		assertTrue(asked.contains("Do you want to delete this item?"), asked::toString);
		WizardDriver.await("the copy is deleted", () -> named("Copy of Lung and chest board").isEmpty());
		// Deleting the copy also removes its sessions, while the edited conference must still be
		// stored exactly once.
		assertEquals(0, ConferenceData.sessions(copy).size());
		stored("Lung and chest board");
	}

	@Test
	void theHourArrowOfTheDurationEditorCountsOnFromTheShownDuration() throws Exception {
		// The pane is named before the spinner lookup, because the spinner is found under the
		// pane's name followed by ".Hours".
		DurationEditorPane duration = new DurationEditorPane();
		duration.setName("durationEditor");
		JSpinner hours = DialogDriver.named(duration, JSpinner.class, "durationEditor.Hours");
		// Both steps run on the EDT in this order: 90 minutes shown is 1 h 30, one step up the
		// hour spinner gives 2 h 30, which is 150 minutes, so the minutes already shown are kept.
		HostFixture.onEdt(() -> {
			// The session dialog shows the session's duration, then the user clicks the hour arrow up.
			duration.setValue(Duration.standardMinutes(90));
			hours.setValue(hours.getNextValue());
		});
		assertEquals(Duration.standardMinutes(150), duration.getValue());
	}

	@Test
	void aDailyScheduleOffersDaysWeeksAndMonthsAsItsContinuingUnit() throws Exception {
		// The schedule dialog opens with the daily repeat scale, which fires no change of the scale.
		int units = WizardDriver.read(() -> new PnlScheduleDetail().getContinuingScaleField().getItemCount());
		assertEquals(3, units, "the units a daily schedule may continue for");
	}

	/** Picks the one participant the participants dialog finds by the name, as the user does: search, move, Select. */
	private static void pickParticipant(String name) throws Exception {
		AbstractButton open = WizardDriver.find("participantsBn");
		// The click is posted with invokeLater, so the test thread is not held if it opens a modal
		// dialog; the panel is then found by polling the showing windows.
		SwingUtilities.invokeLater(open::doClick);
		AtomicReference<ConferenceParticipantMovePanel> picker = new AtomicReference<>();
		WizardDriver.await("the participants dialog shows", () -> {
			Arrays.stream(Window.getWindows()).filter(Window::isShowing)
					.forEach(w -> picker.compareAndSet(null, DialogDriver.find(w, ConferenceParticipantMovePanel.class, p -> true)));
			return picker.get() != null;
		});
		// The result table is any table in the panel not named "targetTable", which is the side
		// the selection is moved to.
		JTable found = DialogDriver.find(picker.get(), JTable.class, t -> !"targetTable".equals(t.getName()));
		HostFixture.onEdt(() -> DialogDriver.named(picker.get(), JTextField.class, "nameField").setText(name));
		// Waits until the search on the name field leaves exactly one row, so that row 0 is the
		// intended person.
		WizardDriver.await("the participants dialog finds " + name, () -> found.getRowCount() == 1);
		HostFixture.onEdt(() -> {
			found.setRowSelectionInterval(0, 0);
			DialogDriver.named(picker.get(), AbstractButton.class, "moveRightButton").doClick();
			// Select, the move and the row selection all run in one EDT task, in the order a user
			// would click them.
			DialogDriver.find(SwingUtilities.getWindowAncestor(picker.get()), AbstractButton.class, b -> "Select".equals(b.getText())).doClick();
		});
	}

	/** The row of the conference in the work schema's table of included conferences. */
	private static int row(String label) throws Exception {
		JTable included = WizardDriver.find("includeInTable");
		int row = WizardDriver.read(() -> {
			for (int i = 0; i < included.getRowCount(); i++) {
				if (label.equals(included.getValueAt(i, 2))) {
					return i;
				}
			}
			// -1 means no row has that label in column 2, which fails the assertion below with the
			// label in the message.
			return -1;
		});
		assertTrue(row >= 0, label + " is not included in the work schema");
		return row;
	}

	/**
	 * Exact label match over all stored conferences; an empty list means none, and the await loops
	 * rely on that.
	 */
	private static List<Conference> named(String label) {
		return InMemoryServer.getInstance().find("Conference", (Conference c) -> label.equals(c.getLabel()));
	}

	/** The stored conference of that name; fails when there is none. */
	private static Conference stored(String label) {
		List<Conference> conferences = named(label);
		assertEquals(1, conferences.size(), "stored conferences named " + label);
		return conferences.get(0);
	}
}
