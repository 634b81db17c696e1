/*
 * Chooses a named list through the list area fixture, waits for its row count and acts on rows,
 * then checks the text area's model and the tasks' started state on the server. The first test
 * counts one row in "My tasks" from the fixture data, and the second adds a pending task and so
 * expects two. The name order keeps the list start in the second test after the first test's
 * count.
 */
package com.renvorio.ris.client.lta.actions;

import static com.renvorio.ris.client.lta.actionprovider.TaskJobSupport.await;
import static com.renvorio.ris.client.lta.actionprovider.TaskJobSupport.server;
import static com.renvorio.ris.client.lta.actionprovider.TaskJobSupport.study;
import static com.renvorio.ris.client.lta.actionprovider.TaskJobSupport.task;
import static com.renvorio.ris.client.lta.listarea.ListAreaFixture.choose;
import static com.renvorio.ris.client.lta.listarea.ListAreaFixture.open;
import static com.renvorio.ris.client.lta.listarea.ListAreaFixture.rows;
import static com.renvorio.ris.client.lta.listarea.ListAreaFixture.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.renvorio.ris.client.lta.DialogDriver;
import com.renvorio.ris.client.lta.HostFixture;
import com.renvorio.ris.client.lta.listarea.ListAreaController;
import com.renvorio.ris.client.lta.listarea.ListAreaFixture;
import com.renvorio.ris.client.lta.textarea.controller.DiagnosticOverviewController;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.workflow.task.State;

/**
 * J10: a task chosen in a list is opened from its context menu ("Open") and shown in the text area; a started list
 * starts the task of each item cycled to. Run by name: starting the list takes the tasks out of "My tasks".
 */
@TestMethodOrder(MethodOrderer.MethodName.class)
class OpenFromListJobTest {

	@BeforeAll
	static void start() throws Exception {
		// Starts the host with the list area fixture's data; both tests read that data.
		ListAreaFixture.start();
	}

	@Test
	void openingATaskOfTheListShowsItsStudyInTheTextArea() throws Exception {
		ListAreaController listArea = choose("My tasks");
		// The fixture data puts exactly one task in this list.
		waitFor(() -> rows(listArea) == 1);
		// Opens the first row and yields the text area controller that shows it.
		DiagnosticOverviewController textArea = open(listArea, 0);

		// Both expected values come from the fixture's data for that task.
		assertEquals("A-5001", textArea.getModel().getActiveStudies().get(0).getProcedureLevelAccessionNumber());
		assertEquals(12L, textArea.getModel().getMainPatient().getPrimaryKey());
	}

	@Test
	void startingTheListStartsTheTaskOfEachItemCycledTo() throws Exception {
		// Created before the list is chosen, so the list then holds it as a second row.
		TaskInstance next = task("reading", State.Pending, study());
		ListAreaController listArea = choose("My tasks");
		waitFor(() -> rows(listArea) == 2);
		Window desktop = SwingUtilities.getWindowAncestor(listArea.getView());
		// Switches to the new list area, where the start-list button lives; that button is built
		// afterwards and is therefore polled for.
		HostFixture.onEdt(DialogDriver.named(desktop, AbstractButton.class, "navigateTonewlistarea")::doClick);
		AbstractButton[] start = new AbstractButton[1];
		// The assignment inside the condition keeps the found button for the click below.
		HostFixture.waitUntil(() -> (start[0] = DialogDriver.named(desktop, AbstractButton.class, "listArea.startList")) != null);
		HostFixture.onEdt(start[0]::doClick);
		// Waits until the stored task with primary key 60 is started by the current user, which
		// starting the list must bring about.
		await(server().get("TaskInstance", 60L), TaskInstance::isStartedByCurrentUser);

		// The Next button is found by its text and cycles the started list to its next item.
		HostFixture.onEdt(DialogDriver.find(desktop, AbstractButton.class, b -> "Next".equals(b.getText()))::doClick);

		// The task created above is the item cycled to, so it must now be started by this user.
		assertTrue(await(next, TaskInstance::isStarted).isStartedByCurrentUser());
	}
}
