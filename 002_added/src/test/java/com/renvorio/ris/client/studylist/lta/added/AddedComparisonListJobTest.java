/*
 * Exercises the text area's table "AddedComparisonStudiesListTable" with AddedFixture's data and
 * helpers. Before each test, task 60 of Anna Miller (P-1001) is opened, and study A-3001 of her
 * second record is searched for and added. The table then holds one row, study UID 1.2.3.52. The
 * tests read its cells and popup menus, load another item, or stop cycling, and then wait for the
 * row to disappear.
 */
package com.renvorio.ris.client.studylist.lta.added;

import static com.renvorio.ris.client.studylist.lta.added.AddedFixture.addedStudies;
import static com.renvorio.ris.client.studylist.lta.added.AddedFixture.onEdt;
import static com.renvorio.ris.client.studylist.lta.added.AddedFixture.table;
import static com.renvorio.ris.client.studylist.lta.added.AddedFixture.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.renvorio.ris.client.lta.textarea.controller.DiagnosticOverviewController;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.textarea.dataloading.CurrentLoadedItemModel;
import com.renvorio.ris.client.lta.textarea.dataloading.RequestedProcedureLoadedItem;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.platform.ui.cycling.CycleAction;
import com.renvorio.ris.client.platform.ui.cycling.RisCycleListController;
import com.renvorio.ris.client.studylist.lta.added.searchscreen.ComparisonStudySearchAreaController;
import com.renvorio.ris.common.server.InMemoryServer;
import com.renvorio.ris.common.workschema.ListContentType;

/**
 * J60: the text area's list "Studies added to comparison" (the dockable declared in the bundle's plugin.xml):
 * its columns, removing a study from it, and its emptying when another item or nothing is loaded.
 */
class AddedComparisonListJobTest {

	@BeforeAll
	static void start() throws Exception {
		AddedFixture.start();
	}

	/** Each test starts with the reading task of Anna Miller (P-1001) open and her other record's study A-3001 added. */
	@BeforeEach
	void addAStudy() throws Exception {
		// Clears whatever item a previous test left loaded before task 60 is opened again.
		RisCycleListController.getInstance().stopCycling();
		AddedFixture.openTask(60);
		ComparisonStudySearchAreaController area = AddedFixture.openComparisonSearch();
		// Searching "Miller" waits for 3 rows, A-5001, A-4001 and A-3001, which come from both
		// records, and only A-3001 is selected.
		AddedFixture.select(AddedFixture.search(area, "Miller", 3), "A-3001");
		AddedFixture.press(area, "add2ComparisonStudies");
		waitFor(() -> addedStudies().equals(Collections.singletonList("1.2.3.52")));
	}

	@Test
	void theAddedStudyIsShownWithItsColumnsAndCanBeRemovedFromTheList() throws Exception {
		JTable added = table("AddedComparisonStudiesListTable");
		Map<String, String> cells = new LinkedHashMap<>();
		onEdt(() -> {
			for (int column = 0; column < added.getColumnCount(); column++) {
				// The renderer component for row 0 gives the text as drawn. Cells that do not
				// render as a JLabel are stored as null.
				Component shown = added.prepareRenderer(added.getCellRenderer(0, column), 0, column);
				cells.put(added.getColumnName(column), shown instanceof javax.swing.JLabel ? ((javax.swing.JLabel) shown).getText() : null);
			}
		});
		assertTrue(cells.get("Patient name").contains("Miller"), cells.toString());
		// The description comes from procedure definition 40, which all three studies share.
		assertEquals("CT chest", cells.get("Study description"), cells.toString());

		// The column "Sex", chosen on the table header, shows the icon of the patient's sex (unknown here).
		onEdt(() -> added.getTableHeader().dispatchEvent(new MouseEvent(added.getTableHeader(), MouseEvent.MOUSE_PRESSED,
				System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK, 2, 2, 1, true, MouseEvent.BUTTON3)));
		// A right press at (2,2) on the header, marked as a popup trigger, opens the column menu,
		// and the test waits for its "patientSex" entry.
		JMenuItem[] sex = new JMenuItem[1];
		waitFor(() -> (sex[0] = menuItem("patientSex")) != null);
		onEdt(sex[0]::doClick);
		String[] sexCell = new String[1];
		onEdt(() -> {
			// getColumnIndex throws IllegalArgumentException if the click did not add a column
			// with that identifier.
			int column = added.getColumnModel().getColumnIndex("patientSex");
			JLabel shown = (JLabel) added.prepareRenderer(added.getCellRenderer(0, column), 0, column);
			// The tooltip is kept only if an icon is drawn. The data gives patient 22 no sex, so
			// "U" is expected.
			sexCell[0] = shown.getIcon() == null ? null : shown.getToolTipText();
		});
		assertEquals("U", sexCell[0]);

		onEdt(() -> {
			// The press lands 2 pixels inside row 0, column 1, to open that row's popup menu.
			Rectangle row = added.getCellRect(0, 1, true);
			added.dispatchEvent(new MouseEvent(added, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK,
					row.x + 2, row.y + 2, 1, true, MouseEvent.BUTTON3));
		});
		JMenuItem[] remove = new JMenuItem[1];
		waitFor(() -> (remove[0] = menuItem("removeFromList")) != null);
		assertNotNull(menuItem("showLegend"));
		onEdt(remove[0]::doClick);

		waitFor(() -> addedStudies().isEmpty());
		DiagnosticOverviewController textArea = (DiagnosticOverviewController) DesktopController.getInstance().getComponent("diagnostic.overview");
		// The controller's list of added studies must be empty too, not only the table.
		assertTrue(textArea.getComposedStudyListController().getAddedComparisonStudies().isEmpty());
	}

	@Test
	void anotherPatientOpenedAfterwardsStartsWithoutTheAddedStudy() throws Exception {
		// Procedure 52 belongs to the other record, patient 22, so loading it counts as another
		// patient.
		RequestedProcedure study = InMemoryServer.getInstance().get("RequestedProcedure", 52);
		onEdt(() -> CycleAction.performAction(this, study, ListContentType.PROCEDURES, false, null));
		waitFor(() -> CurrentLoadedItemModel.getInstance().getLoadedItem() instanceof RequestedProcedureLoadedItem);

		waitFor(() -> addedStudies().isEmpty());
		DiagnosticOverviewController textArea = (DiagnosticOverviewController) DesktopController.getInstance().getComponent("diagnostic.overview");
		waitFor(() -> textArea.getComposedStudyListController().getAddedComparisonStudies().isEmpty());
	}

	@Test
	void theListIsEmptiedWhenNothingIsLoadedAnyMore() throws Exception {
		// Stopping the cycle leaves nothing loaded. The table is then empty but still present.
		RisCycleListController.getInstance().stopCycling();

		waitFor(() -> CurrentLoadedItemModel.getInstance().getLoadedItem() == null);
		waitFor(() -> addedStudies().isEmpty());
		assertNotNull(table("AddedComparisonStudiesListTable"));
	}

	/** The showing menu item of that name in any window (the row's popup menu). */
	private static JMenuItem menuItem(String name) {
		// Only a showing item counts, so an item in a popup that is not open is passed over.
		for (Window window : Window.getWindows()) {
			JMenuItem item = AddedFixture.find(window, JMenuItem.class, name);
			if (item != null && item.isShowing()) {
				return item;
			}
		}
		return null;
	}
}
