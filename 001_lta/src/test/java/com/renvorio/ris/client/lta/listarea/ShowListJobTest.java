/*
 * Runs against the shared list-area data. Each test picks a list through ListAreaFixture.choose,
 * which waits until the list area shows that list and its query has finished, then waits for the
 * expected row count. "My tasks" holds the one pending task. "To do" is the composite of its
 * category's "Pending" and "Done" lists, hence two rows. The colour test switches colour coding on
 * through the options and reads the rendered background of the row for each task state.
 */
package com.renvorio.ris.client.lta.listarea;

import static com.renvorio.ris.client.lta.listarea.ListAreaFixture.choose;
import static com.renvorio.ris.client.lta.listarea.ListAreaFixture.rows;
import static com.renvorio.ris.client.lta.listarea.ListAreaFixture.table;
import static com.renvorio.ris.client.lta.listarea.ListAreaFixture.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import com.renvorio.hap.genericsearch.table.view.GenericTableModel;
import com.renvorio.hap.launch.HostSettings;
import com.renvorio.hap.systemsettings.config.ExtendedConfigItem;
import com.renvorio.hap.systemsettings.options.OptionsManager;
import com.renvorio.ris.client.lta.HostFixture;
import com.renvorio.ris.client.lta.listarea.controller.StatResultCountStatusController;
import com.renvorio.ris.client.lta.listarea.model.CompositeList;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.workflow.task.State;

/** J09: a list chosen in the activities overview is shown in the list area with its status bar. */
class ShowListJobTest {

	@BeforeAll
	static void start() throws Exception {
		// Loads the data and starts the program at most once per JVM, so all list-area tests share
		// one program and its state.
		ListAreaFixture.start();
	}

	@Test
	void aListChosenInTheActivitiesOverviewShowsItsRows() throws Exception {
		ListAreaController listArea = choose("My tasks");
		// rows returns -1 while the query runs, so this passes only once a finished query shows
		// one row.
		waitFor(() -> rows(listArea) == 1);
		assertTrue(DesktopController.getInstance().isVisible(ListAreaController.NAVIGATE_ID));
		assertEquals("My tasks", listArea.getModel().getListName());
		JLabel count = (JLabel) listArea.getSearchScreenController().getStatusBarController()
				.getStatusController(StatResultCountStatusController.class).getView();
		// The status bar's result-count view states the singular form for one row.
		assertEquals("1 task", count.getText());
	}

	@Test
	void aCompositeListShowsTheRowsOfEachListOfItsCategory() throws Exception {
		ListAreaController listArea = choose("To do");
		waitFor(() -> rows(listArea) == 2);
		assertTrue(listArea.getModel().getDomainModel() instanceof CompositeList);
	}

	@Test
	@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
	void theRowsTakeTheColoursOfTheMatchingColourCodingRules() throws Exception {
		ListAreaController listArea = choose("To do");
		waitFor(() -> rows(listArea) == 2);
		// Colour coding starts switched off in the host settings, so only the option change below
		// turns it on while the list is showing.
		HostSettings.set("ris.options.colorcodeSetup", "<colorCoding enabled=\"false\"/>");
		ExtendedConfigItem<Object> option = OptionsManager.instance().getOptionBySubKey("colorcodeSetup");
		// The first rule's second restriction matches no row.
		HostFixture.onEdt(() -> option.setValue("<colorCoding enabled=\"true\" screen=\"searchTasksAndRequestedProcedures\">"
				+ "<rule color=\"#ff0000\"><restriction parameter=\"taskState\" value=\"Pending\"/><restriction parameter=\"patientCode\" value=\"P-0000\"/></rule>"
				+ "<rule color=\"#00ff00\"><restriction parameter=\"taskState\" value=\"Completed\"/></rule></colorCoding>"));
		// Red is expected for the Pending row even though the first rule's second restriction
		// matches no row; green for the Completed row comes from the second rule.
		waitFor(() -> rows(listArea) == 2 && Color.RED.equals(background(listArea, State.Pending))
				&& Color.GREEN.equals(background(listArea, State.Completed)));
	}

	/**
	 * Returns the rendered background of column 0 in the first view row whose task has the given
	 * state, or null if no row has it.
	 */
	private static Color background(ListAreaController listArea, State state) {
		JTable table = table(listArea);
		for (int row = 0; row < table.getRowCount(); row++) {
			// The view row is converted to a model index because the table's view order may differ
			// from the model's.
			if (((TaskInstance) ((GenericTableModel<?>) table.getModel()).getItem(table.convertRowIndexToModel(row))).getState() == state) {
				return table.prepareRenderer(table.getCellRenderer(row, 0), row, 0).getBackground();
			}
		}
		return null;
	}
}
