package com.renvorio.ris.client.lta.listarea;

import static com.renvorio.ris.client.lta.listarea.ListAreaFixture.choose;
import static com.renvorio.ris.client.lta.listarea.ListAreaFixture.rows;
import static com.renvorio.ris.client.lta.listarea.ListAreaFixture.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JLabel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.renvorio.ris.client.lta.listarea.controller.StatResultCountStatusController;
import com.renvorio.ris.client.lta.listarea.model.CompositeList;
import com.renvorio.ris.client.platform.desktop.DesktopController;

/** J09: a list chosen in the activities overview is shown in the list area with its status bar. */
class ShowListJobTest {

	@BeforeAll
	static void start() throws Exception {
		ListAreaFixture.start();
	}

	@Test
	void aListChosenInTheActivitiesOverviewShowsItsRows() throws Exception {
		ListAreaController listArea = choose("My tasks");
		waitFor(() -> rows(listArea) == 1);
		assertTrue(DesktopController.getInstance().isVisible(ListAreaController.NAVIGATE_ID));
		assertEquals("My tasks", listArea.getModel().getListName());
		JLabel count = (JLabel) listArea.getSearchScreenController().getStatusBarController()
				.getStatusController(StatResultCountStatusController.class).getView();
		assertEquals("1 task", count.getText());
	}

	@Test
	void aCompositeListShowsTheRowsOfEachListOfItsCategory() throws Exception {
		ListAreaController listArea = choose("To do");
		waitFor(() -> rows(listArea) == 2);
		assertTrue(listArea.getModel().getDomainModel() instanceof CompositeList);
	}
}
