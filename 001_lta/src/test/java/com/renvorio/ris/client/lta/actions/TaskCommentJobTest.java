/*
 * Opens a row's context menu in a chosen list and checks the "Task comments" entry. For the task
 * in "My tasks" it opens a collapsible dialog whose text area holds the fixture's comment, and for
 * the task in "Done" it is disabled. Both tests rely on each list holding exactly one row from the
 * fixture data.
 */
package com.renvorio.ris.client.lta.actions;

import static com.renvorio.ris.client.lta.listarea.ListAreaFixture.choose;
import static com.renvorio.ris.client.lta.listarea.ListAreaFixture.contextMenu;
import static com.renvorio.ris.client.lta.listarea.ListAreaFixture.entry;
import static com.renvorio.ris.client.lta.listarea.ListAreaFixture.find;
import static com.renvorio.ris.client.lta.listarea.ListAreaFixture.rows;
import static com.renvorio.ris.client.lta.listarea.ListAreaFixture.shownWindow;
import static com.renvorio.ris.client.lta.listarea.ListAreaFixture.waitFor;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.AbstractButton;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.renvorio.hap.workspace.view.CollapsibleDialog;
import com.renvorio.ris.client.lta.HostFixture;
import com.renvorio.ris.client.lta.listarea.ListAreaController;
import com.renvorio.ris.client.lta.listarea.ListAreaFixture;

/** J17: the comments of a listed task are shown from its context menu. */
class TaskCommentJobTest {

	@BeforeAll
	static void start() throws Exception {
		// Starts the host with the list area fixture's data, which holds the commented task and
		// the done task.
		ListAreaFixture.start();
	}

	@Test
	void taskCommentsShowTheCommentsOfTheTask() throws Exception {
		ListAreaController listArea = choose("My tasks");
		waitFor(() -> rows(listArea) == 1);
		// Opens the first row's context menu and picks the entry by its label.
		AbstractButton comments = entry(contextMenu(listArea, 0), "Task comments");
		HostFixture.onEdt(comments::doClick);

		// The comments show in a collapsible dialog, whose text area is searched for the fixture's
		// comment text.
		CollapsibleDialog dialog = shownWindow(CollapsibleDialog.class);
		assertTrue(find(dialog, JTextArea.class).getText().contains("Compare with the prior of June"));
	}

	@Test
	void taskCommentsAreDisabledForATaskWithoutComments() throws Exception {
		ListAreaController listArea = choose("Done");
		waitFor(() -> rows(listArea) == 1);
		JPopupMenu menu = contextMenu(listArea, 0);
		assertFalse(entry(menu, "Task comments").isEnabled());
		// Closes the popup on the event thread so it does not stay open over the list for later
		// tests in the run.
		HostFixture.onEdt(() -> menu.setVisible(false));
	}
}
