/*
 * Checks that the procedure plan cell of the only "My tasks" row is drawn as a link button, and
 * that a left click on it moves the list area's model to the procedure plan status and hides the
 * list. The rows load after the list is chosen, so the test waits for them before it reads the
 * table. The mouse events are posted to the system event queue and handled later on the Swing
 * thread, so the test also waits for the status change before it asserts.
 */
package com.renvorio.ris.client.lta.listarea.procedureplan;

import static com.renvorio.ris.client.lta.listarea.ListAreaFixture.cellText;
import static com.renvorio.ris.client.lta.listarea.ListAreaFixture.choose;
import static com.renvorio.ris.client.lta.listarea.ListAreaFixture.column;
import static com.renvorio.ris.client.lta.listarea.ListAreaFixture.rows;
import static com.renvorio.ris.client.lta.listarea.ListAreaFixture.table;
import static com.renvorio.ris.client.lta.listarea.ListAreaFixture.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.renvorio.hap.ui.swing.JLinkButton;
import com.renvorio.ris.client.lta.HostFixture;
import com.renvorio.ris.client.lta.listarea.ListAreaController;
import com.renvorio.ris.client.lta.listarea.ListAreaFixture;
import com.renvorio.ris.client.lta.listarea.model.ListAreaModelStatus;

/** J15: a task's procedure plan step is shown as a link; clicking it hands the task's study to the procedure plan. */
class ProcedurePlanJobTest {

	@BeforeAll
	static void start() throws Exception {
		ListAreaFixture.start();
	}

	@Test
	void clickingThePlanLinkLeavesTheListForTheProcedurePlan() throws Exception {
		ListAreaController listArea = choose("My tasks");
		// Reading cells before exactly one row is listed could find the table empty.
		waitFor(() -> rows(listArea) == 1);
		JTable table = table(listArea);
		// This view index is used both to get the renderer and to get the cell rectangle the mouse
		// events aim at.
		int column = column(table, "Procedure plan");
		assertEquals("Contrast plan", cellText(listArea, 0, "Procedure plan"));
		Component[] rendered = new Component[1];
		// The renderer is prepared on the Swing thread, and the one-element array carries it out
		// of the lambda.
		HostFixture.onEdt(() -> rendered[0] = table.prepareRenderer(table.getCellRenderer(0, column), 0, column));
		assertTrue(rendered[0] instanceof JLinkButton);

		// A left click on the link, through the event queue as the mouse gives it.
		EventQueue events = Toolkit.getDefaultToolkit().getSystemEventQueue();
		Rectangle cell = table.getCellRect(0, column, true);
		// The point is 5 pixels in from the cell's left edge, at half its height. For example, a
		// cell at x=200, y=0 with height 20 gives the point (205, 10).
		Point at = new Point(cell.x + 5, cell.y + cell.height / 2);
		// The press carries BUTTON1_DOWN_MASK because the button is down at that moment.
		events.postEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), MouseEvent.BUTTON1_DOWN_MASK,
				at.x, at.y, 1, false, MouseEvent.BUTTON1));
		// The release carries no modifiers because the button is up by then. No MOUSE_CLICKED
		// event is posted.
		events.postEvent(new MouseEvent(table, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, at.x, at.y, 1, false,
				MouseEvent.BUTTON1));

		// postEvent only queues the events, so the status is polled rather than checked at once.
		waitFor(() -> listArea.getModel().getModelStatus() == ListAreaModelStatus.OPEN_PROCEDURE_PLAN);
		assertFalse(listArea.getModel().isVisible());
	}
}
