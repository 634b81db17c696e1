/*
 * Tests saving, choosing, overwriting and deleting favourite searches in the search area, and
 * copying a shown list's criteria into it. @BeforeAll starts the host, loads SearchJobTest.DATA
 * and keeps the search area and its front study screen in static fields that every test shares.
 * The shared save helper clears the study screen, types a last name, saves under a new name and
 * waits for the combo box to list it. Each test uses its own favourite name, so the favourites the
 * other tests leave behind on the in-memory server do not change its counts.
 */
package com.renvorio.ris.client.lta.searcharea;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.plaf.basic.ComboPopup;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.renvorio.hap.genericsearch.filter.controller.IFilterViewController.FilterViewType;
import com.renvorio.hap.genericsearch.searchscreen.controller.SearchScreenController;
import com.renvorio.hap.genericsearch.searchscreen.view.SearchScreenView;
import com.renvorio.hap.sdo.DataObject;
import com.renvorio.ris.client.lta.DialogDriver;
import com.renvorio.ris.client.lta.HostFixture;
import com.renvorio.ris.client.lta.listarea.ListAreaFixture;
import com.renvorio.ris.client.lta.listarea.model.FavoriteSearch;
import com.renvorio.ris.client.lta.listarea.model.Workschema;
import com.renvorio.ris.client.lta.searcharea.view.favoritesearch.CopyListAction;
import com.renvorio.ris.client.lta.searcharea.view.favoritesearch.FavoriteSearchDataInstance;
import com.renvorio.ris.client.lta.searcharea.view.favoritesearch.SaveFavoriteSearchDialog;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.common.server.InMemoryServer;

/** J07: saving the search area's criteria as a favourite search, choosing it again and deleting it; copying a list's criteria. */
class FavoriteSearchJobTest {

	static SearchAreaController searchArea;
	static SearchScreenController study;

	@BeforeAll
	static void start() throws Exception {
		HostFixture.start();
		HostFixture.load(SearchJobTest.DATA);
		// The search area is looked up once, and study is whatever front screen it shows at start;
		// copyListShowsTheShownListsCriteriaInTheSearchAreaAndSearches switches back to it so the
		// other tests keep finding the study screen.
		searchArea = (SearchAreaController) DesktopController.getInstance().getComponent("searcharea");
		HostFixture.onEdt(() -> {
			// getView is called before the front controller is read, as in SearchJobTest.search.
			searchArea.getView();
			study = searchArea.getSearchScreensController().getFrontController();
		});
	}

	@Test
	void aSavedFavouriteIsStoredAndChoosingItSearchesWithItsCriteria() throws Exception {
		save("Smith patients", "Smith");
		assertEquals("Smith patients", ((FavoriteSearch) favourites().getSelectedItem()).getLabel());
		// stored counts every matching object on the server, so 1 also shows the save made no
		// duplicate.
		assertEquals(1, stored("Smith patients"));

		HostFixture.onEdt(() -> ((SearchScreenView) study.getView()).getBtnClear().doClick());
		assertEquals("", field().getText());
		HostFixture.onEdt(() -> favourites().setSelectedItem(item("Smith patients")));
		// Choosing the favourite must fill the cleared field and search on its own: the wait needs
		// the query to end with Smith's single row.
		SearchJobTest.waitFor(() -> !study.getModel().isQuerying() && study.getTableController().getTable().getRowCount() == 1);
		assertEquals("Smith", field().getText());
	}

	@Test
	void aFavouriteDeletedFromTheListIsGoneFromTheServer() throws Exception {
		save("Miller patients", "Miller");
		CompletableFuture<List<String>> confirmation = DialogDriver.pressWhenShown("Delete");
		HostFixture.onEdt(() -> {
			JComboBox<?> box = favourites();
			box.showPopup();
			// The combo's popup is reached through its accessible child 0, a ComboPopup, to get
			// the JList that shows the items.
			JList<?> list = ((ComboPopup) box.getUI().getAccessibleChild(box, 0)).getList();
			int row = ((javax.swing.DefaultComboBoxModel<?>) box.getModel()).getIndexOf(item("Miller patients"));
			// Estimates the item's row from equal row heights, plus one pixel into the row: with 3
			// items in a 60-pixel list, row 1 gives 1 * 60 / 3 + 1 = 21.
			int y = (row * list.getHeight()) / box.getItemCount() + 1;
			// The press lands one pixel inside the list's right edge. The test expects it to raise
			// a confirmation that names the favourite, and it presses Delete there.
			list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0,
					list.getWidth() - 1, y, 1, false, MouseEvent.BUTTON1));
		});
		assertTrue(confirmation.get(15, TimeUnit.SECONDS).contains("Miller patients"));
		SearchJobTest.waitFor(() -> item("Miller patients") == null);
		assertEquals(0, stored("Miller patients"));
	}

	@Test
	void savingOverTheChosenFavouriteReplacesItsCriteria() throws Exception {
		save("Renamed later", "Smith");
		HostFixture.onEdt(() -> field().setText("Miller"));
		HostFixture.onEdt(() -> ((SearchScreenView) study.getView()).getBtnSave().doClick());
		// With a favourite chosen, pressing save first shows a dialog naming it, and its Save
		// button is pressed. Only then does the naming dialog open, already filled with the chosen
		// name.
		assertTrue(DialogDriver.pressWhenShown("Save").get(15, TimeUnit.SECONDS).contains("Renamed later"));
		SearchJobTest.waitFor(() -> nameField() != null);
		HostFixture.onEdt(() -> assertEquals("Renamed later", nameField().getText()));
		DialogDriver.pressWhenShown("Save").get(15, TimeUnit.SECONDS);
		// The criteria are read back from the server's copy; success means the stored restriction
		// now holds Miller in place of Smith, and the next line shows it was replaced, not added.
		SearchJobTest.waitFor(() -> String.valueOf(storedSearch("Renamed later").getQueryInstance().getRestrictionDisjunction()).contains("Miller"));
		assertEquals(1, stored("Renamed later"));
	}

	@Test
	void copyListShowsTheShownListsCriteriaInTheSearchAreaAndSearches() throws Exception {
		Workschema workschema = ListAreaFixture.workschema("Copies");
		// The list is added to the workschema's second category before the workschema is created
		// on the server, so choosing it finds it.
		workschema.getCategories().getElementAt(1).addQueryList(ListAreaFixture.list("Pending tasks", "Pending"));
		InMemoryServer.getInstance().create(workschema);
		ListAreaFixture.choose("Pending tasks");
		AbstractButton[] copy = new AbstractButton[1];
		// A one-element array lets the lambda keep the button it found. The wait holds until the
		// copy button, found by its action id in the main frame, exists and is showing.
		HostFixture.waitUntil(() -> (copy[0] = DialogDriver.named(JRisPlatform.getPlatform().getParentFrame(), AbstractButton.class,
				CopyListAction.COPY_LIST_ACTION_ID)) != null && copy[0].isShowing());
		HostFixture.onEdt(copy[0]::doClick);

		// The search area searches the tasks with the list's criteria: the one pending task.
		SearchScreenController[] tasks = new SearchScreenController[1];
		// The wait needs a front screen other than study, so a search still running on the study
		// screen cannot satisfy it.
		HostFixture.waitUntil(() -> DesktopController.getInstance().isVisible("searcharea")
				&& (tasks[0] = searchArea.getSearchScreensController().getFrontController()) != study
				&& !tasks[0].getModel().isQuerying() && tasks[0].getTableController().getTable().getRowCount() == 1);
		assertEquals("[[taskState IS Pending]]", String.valueOf(tasks[0].getFilterController().getSearchCriteria()));
		// Back to the simple study search the other steps start from.
		HostFixture.onEdt(() -> {
			searchArea.pnlSwitch.getBtnStudies().doClick();
			study.getFilterController().getModel().setFilterViewType(FilterViewType.Simple);
		});
	}

	@Test
	void twoUserSwitchesInQuickSuccessionListEachFavouriteOnce() throws Exception {
		save("Switched twice", "Smith");
		FavoriteSearchDataInstance favouriteData = FavoriteSearchDataInstance.getInstance();
		HostFixture.onEdt(() -> {
			// Two refreshes in a row start two loads; the test then checks the list holds the
			// favourite once, not once per load.
			favouriteData.refresh();
			favouriteData.refresh();
		});
		SearchJobTest.waitFor(() -> favouriteData.getFavoriteSearchList().stream().anyMatch(f -> "Switched twice".equals(f.getLabel())));
		// both loads have ended by now; only the later one counts
		Thread.sleep(500);
		HostFixture.onEdt(() -> assertEquals(1,
				favouriteData.getFavoriteSearchList().stream().filter(f -> "Switched twice".equals(f.getLabel())).count()));
	}

	/** Clears the search, types the last name, presses the screen's save button and names the favourite in the dialog. */
	static void save(String name, String lastName) throws Exception {
		HostFixture.onEdt(() -> {
			((SearchScreenView) study.getView()).getBtnClear().doClick();
			field().setText(lastName);
		});
		// The save button must already be enabled with only a last name typed.
		assertTrue(((SearchScreenView) study.getView()).getBtnSave().isEnabled());
		HostFixture.onEdt(() -> ((SearchScreenView) study.getView()).getBtnSave().doClick());
		// Save is enabled only once a name is typed, so the name goes in before the button is pressed.
		SearchJobTest.waitFor(() -> nameField() != null);
		HostFixture.onEdt(() -> nameField().setText(name));
		DialogDriver.pressWhenShown("Save").get(15, TimeUnit.SECONDS);
		// The helper returns only once the combo box lists the new favourite.
		SearchJobTest.waitFor(() -> item(name) != null);
	}

	static JTextField nameField() {
		// Returns the name field of the first showing save-favourite dialog, or null while none is
		// showing, which is what the waits poll for.
		for (Window window : Window.getWindows()) {
			if (window instanceof SaveFavoriteSearchDialog && window.isShowing()) {
				return DialogDriver.named(window, JTextField.class, "favoriteSearch_nameField");
			}
		}
		return null;
	}

	static JTextField field() {
		return DialogDriver.named(study.getView(), JTextField.class, "lastNameField");
	}

	@SuppressWarnings("unchecked")
	static JComboBox<FavoriteSearch> favourites() {
		return DialogDriver.named(searchArea.getView(), JComboBox.class, "cmbFavoriteSearch");
	}

	static FavoriteSearch item(String label) {
		JComboBox<FavoriteSearch> box = favourites();
		for (int i = 0; i < box.getItemCount(); i++) {
			// Matches on label and returns the first such item, or null if the combo box holds
			// none.
			if (label.equals(box.getItemAt(i).getLabel())) {
				return box.getItemAt(i);
			}
		}
		return null;
	}

	static FavoriteSearch storedSearch(String label) {
		// Optional.get throws NoSuchElementException when no stored favourite has the label.
		return InMemoryServer.getInstance().<DataObject>all("FavoriteSearch").stream()
				.filter(s -> label.equals(((FavoriteSearch) s).getLabel())).map(FavoriteSearch.class::cast).findFirst().get();
	}

	static long stored(String label) {
		return InMemoryServer.getInstance().<DataObject>all("FavoriteSearch").stream()
				.filter(s -> label.equals(((FavoriteSearch) s).getLabel())).count();
	}
}
