/*
 * Drives the comparison study search area against the fixture's default data. Each test opens the
 * search area from the text area showing task 60, searches for "Miller", selects result rows by
 * accession number and presses the add action, then checks which study UIDs the fixture reports as
 * added. Per-test setup resets the text area and waits for queued updates, so every test starts
 * from the same loaded task with an empty added list. One test adds a mixed selection; the other
 * selects only studies already shown, which brings up a warning and leaves the search area open
 * until it is closed.
 */
package com.renvorio.ris.client.studylist.lta.added.searchscreen;

import static com.renvorio.ris.client.studylist.lta.added.AddedFixture.addedStudies;
import static com.renvorio.ris.client.studylist.lta.added.AddedFixture.openComparisonSearch;
import static com.renvorio.ris.client.studylist.lta.added.AddedFixture.press;
import static com.renvorio.ris.client.studylist.lta.added.AddedFixture.search;
import static com.renvorio.ris.client.studylist.lta.added.AddedFixture.select;
import static com.renvorio.ris.client.studylist.lta.added.AddedFixture.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.renvorio.hap.dataloading.UpdateCoordinatorDesktopProvider;
import com.renvorio.ris.client.lta.textarea.controller.DiagnosticOverviewController;
import com.renvorio.ris.client.lta.textarea.controller.DiagnosticOverviewModel;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.platform.ui.cycling.RisCycleListController;
import com.renvorio.ris.client.studylist.lta.added.AddedFixture;

/** J58: the comparison study search area: search, add the chosen studies to the comparison studies, close. */
class ComparisonStudySearchJobTest {

	@BeforeAll
	static void start() throws Exception {
		// Only the fixture's default data is loaded: no extra records and no host settings.
		AddedFixture.start();
	}

	/** Each test starts with the reading task of Anna Miller (P-1001) open in the text area and nothing added. */
	@BeforeEach
	void openTheTask() throws Exception {
		// Closes whatever the previous test left in the text area before the task is opened again.
		RisCycleListController.getInstance().stopCycling();
		// Lets queued updates finish first, so loading left over from the previous test cannot
		// overlap the task opened next.
		waitFor(() -> UpdateCoordinatorDesktopProvider.getInstance().isQueueIdle());
		AddedFixture.openTask(60);
		// Both tests compare the added list by equality, so it must start empty.
		assertEquals(Collections.emptyList(), addedStudies());
	}

	@Test
	void theChosenStudiesNotShownYetAreAddedAndTheTextAreaShowsThem() throws Exception {
		ComparisonStudySearchAreaController area = openComparisonSearch();
		JTable results = search(area, "Miller", 3);
		// Of these three, only A-3001 should be added, which is why the wait below expects exactly
		// its UID 1.2.3.52.
		select(results, "A-5001", "A-4001", "A-3001");

		press(area, "add2ComparisonStudies");

		// The active study (A-5001) and the one already compared (A-4001) are left out.
		waitFor(() -> addedStudies().equals(Collections.singletonList("1.2.3.52")));
		// A successful add switches the desktop back to the text area.
		assertTrue(DesktopController.getInstance().isVisible("diagnostic.overview"));
		// The added study (of the other record P-2002) is compared: the task's patient and study stay the text area's.
		DiagnosticOverviewModel textArea = ((DiagnosticOverviewController) DesktopController.getInstance().getComponent("diagnostic.overview")).getModel();
		assertEquals(12L, textArea.getMainPatient().getPrimaryKey());
		assertEquals("1.2.3.50", textArea.getActiveStudies().get(0).getStudyUID());
	}

	@Test
	void studiesAlreadyShownAreNotAddedAndCloseLeadsBackToTheTextArea() throws Exception {
		ComparisonStudySearchAreaController area = openComparisonSearch();
		JTable results = search(area, "Miller", 3);
		select(results, "A-5001", "A-4001");

		// Armed before the press because the press brings the warning up. The future completes
		// with the warning's texts once its Close button has been pressed.
		CompletableFuture<List<String>> warning = AddedFixture.pressWhenShown("Close");
		press(area, "add2ComparisonStudies");

		// The bounded wait makes the test fail after 10 seconds, instead of hanging, if no such
		// warning appears.
		assertTrue(warning.get(10, TimeUnit.SECONDS).contains("The selected studies are already shown and were not added."));
		// A rejected add keeps the search area open.
		assertTrue(DesktopController.getInstance().isVisible(ComparisonStudySearchAreaController.identifier));
		assertEquals(Collections.emptyList(), addedStudies());
		// Only the explicit close action leads back to the text area here.
		press(area, "closeComparisonStudies");
		assertTrue(DesktopController.getInstance().isVisible("diagnostic.overview"));
	}
}
