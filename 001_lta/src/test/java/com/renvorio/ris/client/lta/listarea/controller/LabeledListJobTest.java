/*
 * The tests run in a fixed order because each one relies on the server and screen state the
 * previous one left. Test 1 labels the pending task's study "Follow-up". Test 2 removes that study
 * from the labeled list again. Test 3 clears the cycle list after opening a row. Labeling is
 * checked on the server through the stored "LabeledObject" records. showFollowUpFromTheLabelsView
 * makes the list area show "Follow-up" by selecting that label in the labels view.
 */
package com.renvorio.ris.client.lta.listarea.controller;

import static com.renvorio.ris.client.lta.listarea.ListAreaFixture.choose;
import static com.renvorio.ris.client.lta.listarea.ListAreaFixture.contextMenu;
import static com.renvorio.ris.client.lta.listarea.ListAreaFixture.entry;
import static com.renvorio.ris.client.lta.listarea.ListAreaFixture.find;
import static com.renvorio.ris.client.lta.listarea.ListAreaFixture.listArea;
import static com.renvorio.ris.client.lta.listarea.ListAreaFixture.rows;
import static com.renvorio.ris.client.lta.listarea.ListAreaFixture.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JPopupMenu;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.renvorio.hap.genericsearch.searchscreen.controller.SearchScreenController;
import com.renvorio.hap.genericsearch.searchscreen.view.SearchScreenView;
import com.renvorio.hap.sdo.DataObject;
import com.renvorio.ris.client.lta.DialogDriver;
import com.renvorio.ris.client.lta.HostFixture;
import com.renvorio.ris.client.lta.actions.ClearListAction;
import com.renvorio.ris.client.lta.listarea.ListAreaController;
import com.renvorio.ris.client.lta.listarea.ListAreaFixture;
import com.renvorio.ris.client.lta.listarea.labels.LabelsWorkspaceComponent;
import com.renvorio.ris.client.lta.searcharea.SearchAreaController;
import com.renvorio.ris.client.lta.textarea.dataloading.CurrentLoadedItemModel;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.platform.ui.cycling.RisCycleListController;
import com.renvorio.ris.common.server.InMemoryServer;

/** J11: a task's study is added to the labeled list "Follow-up", shown there from the labels view, and removed again. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LabeledListJobTest {

	@BeforeAll
	static void start() throws Exception {
		ListAreaFixture.start();
	}

	@Test
	@Order(1)
	void addToListLabelsTheStudyAndItsLabeledListShowsIt() throws Exception {
		ListAreaController listArea = choose("My tasks");
		waitFor(() -> rows(listArea) == 1);
		// The "Follow-up" menu entry comes from the fixture's active label with that name.
		AbstractButton followUp = entry(contextMenu(listArea, 0), "Follow-up");
		HostFixture.onEdt(followUp::doClick);

		waitFor(() -> labeled().size() == 1);
		// The labeled object is the study with accession number A-5001, which owns the pending
		// task.
		assertEquals("A-5001", ((DataObject) labeled().get(0).get("labeledObject")).get("accessionNumber"));

		showFollowUpFromTheLabelsView();
		waitFor(() -> rows(listArea) == 1);
		JPopupMenu menu = contextMenu(listArea, 0);
		assertNotNull(entry(menu, "Open"), "a labeled list's row offers Open");
		// The menu is hidden so that the next contextMenu lookup cannot find this one still
		// showing.
		HostFixture.onEdt(() -> menu.setVisible(false));
	}

	@Test
	@Order(2)
	void removeFromListTakesTheStudyOffTheLabeledList() throws Exception {
		// This relies on test 1 having labeled the study.
		showFollowUpFromTheLabelsView();
		ListAreaController listArea = listArea();
		waitFor(() -> rows(listArea) == 1);
		AbstractButton remove = entry(contextMenu(listArea, 0), "Remove from list");
		HostFixture.onEdt(remove::doClick);

		// Both the stored label record and the list row must disappear.
		waitFor(() -> labeled().isEmpty());
		waitFor(() -> rows(listArea) == 0);
	}

	@Test
	@Order(3)
	void clearListEmptiesTheCycleListTheOpenedListWasPutIn() throws Exception {
		ListAreaController listArea = choose("Pending");
		waitFor(() -> rows(listArea) == 1);
		// open waits until the text area shows exactly one active study.
		ListAreaFixture.open(listArea, 0);
		// Back to the list area while a search started in the search area still runs: its result leaves the list area's toolbar in place.
		SearchScreenController search = ((SearchAreaController) DesktopController.getInstance().getComponent("searcharea"))
				.getSearchScreensController().getFrontController();
		// All three steps run in one Swing task, so no other queued event is handled between
		// starting the search and returning to the list area.
		HostFixture.onEdt(() -> {
			DesktopController.getInstance().navigate("searcharea");
			((SearchScreenView) search.getView()).getBtnSearch().doClick();
			DesktopController.getInstance().navigate(ListAreaController.NAVIGATE_ID);
		});
		// Waiting for the search to finish means its result has arrived before the clear button is
		// looked up.
		waitFor(() -> !search.getModel().isQuerying());
		AbstractButton[] clear = new AbstractButton[1];
		// The clear button is found by its action id anywhere under the main frame, and it must
		// also be showing.
		HostFixture.waitUntil(() -> (clear[0] = DialogDriver.named(JRisPlatform.getPlatform().getParentFrame(), AbstractButton.class,
				ClearListAction.CLEAR_LIST_ACTION_ID)) != null && clear[0].isShowing());
		HostFixture.onEdt(clear[0]::doClick);

		// Clearing must both empty the cycle list and leave no loaded item.
		HostFixture.waitUntil(() -> RisCycleListController.getInstance().getSize() == 0
				&& CurrentLoadedItemModel.getInstance().getLoadedItem() == null);
	}

	private static void showFollowUpFromTheLabelsView() throws Exception {
		// The raw JList.class lookup needs the unchecked suppression.
		@SuppressWarnings("unchecked")
		JList<Object> labels = find(LabelsWorkspaceComponent.getInstance().getView(), JList.class);
		// The fixture stores exactly one label.
		waitFor(() -> labels.getModel().getSize() == 1);
		// Clearing first makes setSelectedIndex(0) a real change even when index 0 is already
		// selected, as it is on test 2's call; without a change, selecting it again would fire no
		// selection event.
		HostFixture.onEdt(labels::clearSelection);
		HostFixture.onEdt(() -> labels.setSelectedIndex(0));
		waitFor(() -> listArea().getModel().getDomainModel() != null && "Follow-up".equals(listArea().getModel().getDomainModel().getLabel()));
	}

	private static List<DataObject> labeled() {
		return InMemoryServer.getInstance().all("LabeledObject");
	}
}
