/*
 * Checks that the text area offers the related task of a loaded task and loads it when chosen. The
 * test opens the single row of "My tasks" and finds the related-tasks combo in the main frame. It
 * checks that the combo's popup table lists one task with "Qc" in column 3. It then clicks that
 * row's first cell and waits until task #64 is the loaded item.
 */
package com.renvorio.ris.client.lta.relatedtasks;

import static com.renvorio.ris.client.lta.listarea.ListAreaFixture.choose;
import static com.renvorio.ris.client.lta.listarea.ListAreaFixture.find;
import static com.renvorio.ris.client.lta.listarea.ListAreaFixture.open;
import static com.renvorio.ris.client.lta.listarea.ListAreaFixture.rows;
import static com.renvorio.ris.client.lta.listarea.ListAreaFixture.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.renvorio.ris.client.lta.HostFixture;
import com.renvorio.ris.client.lta.listarea.ListAreaController;
import com.renvorio.ris.client.lta.listarea.ListAreaFixture;
import com.renvorio.ris.client.lta.textarea.dataloading.CurrentLoadedItemModel;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

/** J16: the text area offers the open tasks of the loaded task's study; choosing one loads it. */
class RelatedTasksJobTest {

	@BeforeAll
	static void start() throws Exception {
		ListAreaFixture.start();
	}

	@Test
	void choosingARelatedTaskLoadsIt() throws Exception {
		ListAreaController listArea = choose("My tasks");
		waitFor(() -> rows(listArea) == 1);
		// Opening row 0 loads the task into the text area, which is where the combo box appears.
		open(listArea, 0);

		OpenRelatedTasksTableComboBox[] combo = new OpenRelatedTasksTableComboBox[1];
		// A one-element array lets the polling lambda hand out the combo box it found.
		waitFor(() -> (combo[0] = find(DesktopController.getInstance().getFrame(), OpenRelatedTasksTableComboBox.class)) != null);
		JTable tasks = combo[0].getPopupTable();
		assertEquals(1, tasks.getRowCount());
		assertEquals("Qc", tasks.getValueAt(0, 3).toString());

		HostFixture.onEdt(() -> {
			Rectangle cell = tasks.getCellRect(0, 0, true);
			// A single left click is dispatched straight to the table, 2 pixels inside the first
			// cell of row 0, on the event thread.
			tasks.dispatchEvent(new MouseEvent(tasks, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, cell.x + 2, cell.y + 2, 1,
					false, MouseEvent.BUTTON1));
		});
		// Loading is waited for, and the loaded object must be a TaskInstance with id 64 rather
		// than just any loaded item.
		waitFor(() -> CurrentLoadedItemModel.getInstance().getLoadedItem() != null
				&& CurrentLoadedItemModel.getInstance().getLoadedItem().getLoadedObject() instanceof TaskInstance
				&& ((TaskInstance) CurrentLoadedItemModel.getInstance().getLoadedItem().getLoadedObject()).getId() == 64L);
	}
}
