/*
 * Shows a label and the favorite-search combo box, filled from the controller's list. Choosing an
 * entry that has an object reference loads its criteria into the search area and runs the search;
 * the blank entry triggers nothing. The controller receives delete requests from the renderer and
 * drives refreshing, removal and selection through the public methods.
 */
package com.renvorio.ris.client.lta.searcharea.view.favoritesearch;

import com.renvorio.hap.genericsearch.filter.controller.IFilterViewController;
import com.renvorio.hap.genericsearch.searchscreen.controller.SearchScreensController;
import com.renvorio.hap.ui.swing.JGroupLabel;
import com.renvorio.ris.client.lta.listarea.model.FavoriteSearch;
import com.renvorio.ris.client.lta.listarea.model.QueryList;
import com.renvorio.ris.client.lta.searcharea.FavoriteSearchController;
import com.renvorio.ris.client.lta.searcharea.view.Messages;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class FavoriteSearchPanel extends JPanel {

	private final FavoriteSearchController favoriteSearchController;
	private JComboBox<FavoriteSearch> cmbFavoriteSearch;
	/**
	 * Minimum combo width, also used by the renderer's layout and the save dialog's name field.
	 */
	public static final int DEFAULT_WIDTH = 300;

	public FavoriteSearchPanel(FavoriteSearchController favoriteSearchController) {
		this.favoriteSearchController = favoriteSearchController;
		JPanel comboBoxPanel = new JPanel();
		comboBoxPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		JLabel favoriteSearchLabel = new JLabel(Messages.FavoriteSearchLabel);
		comboBoxPanel.add(favoriteSearchLabel);
		initFavoriteSearchComboBox();
		comboBoxPanel.add(cmbFavoriteSearch);
		setLayout(new BorderLayout());
		add(comboBoxPanel, BorderLayout.CENTER);
		JGroupLabel groupLabel = new JGroupLabel();
		add(groupLabel, BorderLayout.SOUTH);

	}

	private void initFavoriteSearchComboBox() {
		cmbFavoriteSearch = new FavoriteSearchComboBox<>();
		cmbFavoriteSearch.setName("cmbFavoriteSearch"); //$NON-NLS-1$
		FavoriteSearchComboRenderer renderer = new FavoriteSearchComboRenderer();
		cmbFavoriteSearch.setRenderer(renderer);
		// The controller becomes the renderer's listener, so deletions chosen in the popup reach
		// it.
		renderer.addListener(favoriteSearchController);
		cmbFavoriteSearch.addItemListener(e -> {
			// Only SELECTED events count; the DESELECTED event Swing fires for the old item is
			// ignored.
			if (ItemEvent.SELECTED == e.getStateChange()) {
				Object selectedItem = cmbFavoriteSearch.getSelectedItem();
				if (selectedItem instanceof FavoriteSearch
						&& Objects.nonNull(((FavoriteSearch) selectedItem).getObjectReference())) {
					setFavoriteSearch((FavoriteSearch) selectedItem);
				}
			}
		});
	}

	private void setFavoriteSearch(FavoriteSearch favoriteSearch) {
		// get a reference of the search screens controller
		SearchScreensController searchScreensController = favoriteSearchController.getSearchAreaController()
				.getSearchScreensController();
		// Criteria are displayed before the search runs, so the search uses the favorite's
		// criteria.
		favoriteSearchController.getSearchAreaController().displayCriteria(favoriteSearch,
				calculateFilterViewType(favoriteSearch));
		searchScreensController.getFrontController().search();
	}

	private IFilterViewController.FilterViewType calculateFilterViewType(FavoriteSearch favoriteSearch) {
		// Simple-mode searches keep the filter view currently shown; all others switch to the
		// advanced view.
		return favoriteSearch.isSimpleMode()
				? favoriteSearchController.getSearchAreaController().getSearchScreensController().getFrontController()
						.getFilterController().getModel().getFilterViewType()
				: IFilterViewController.FilterViewType.Advanced;
	}


	public void refreshFavoriteSearchComboBoxList(final boolean keepSelectedItem,
			final IFilterViewController.FilterViewType viewType) {
		List<FavoriteSearch> list = new ArrayList<>();
		list.addAll(favoriteSearchController.getFavoriteSearchList());
		// Read before removeAllItems clears it, so it can be restored afterwards.
		Object selectedItem = cmbFavoriteSearch.getSelectedItem();
		cmbFavoriteSearch.removeAllItems();

		// Case-insensitive order by localisable label name, so "alpha" sorts before "Beta".
		list.sort((ql1, ql2) -> ql1.getLocalisableLabel().getName()
				.compareToIgnoreCase(ql2.getLocalisableLabel().getName()));
		list.stream().forEach(item -> cmbFavoriteSearch.addItem(item));
		if (keepSelectedItem) {
			// Restored by equals against the old selection; if that entry no longer exists, no
			// reselection is made.
			list.stream().filter(search -> search.equals(selectedItem)).findFirst().ifPresent(item -> cmbFavoriteSearch.setSelectedItem(item));
		}
		updateFavoriteSearchBoxSize();
	}

	private void updateFavoriteSearchBoxSize() {
		// Clearing the preferred size first makes getPreferredSize compute from the new content
		// instead of returning the earlier fixed value.
		cmbFavoriteSearch.setPreferredSize(null);
		Dimension dimension = new Dimension();
		double width = cmbFavoriteSearch.getPreferredSize().getWidth();
		// Width is at least DEFAULT_WIDTH: a computed 220 becomes 300, while 350 stays 350.
		width = width < DEFAULT_WIDTH ? DEFAULT_WIDTH : width;
		dimension.setSize(width, cmbFavoriteSearch.getPreferredSize().getHeight());
		cmbFavoriteSearch.setPreferredSize(dimension);
	}

	public FavoriteSearch getSelectedItem() {
		return (FavoriteSearch) cmbFavoriteSearch.getSelectedItem();
	}

	public void removeItem(FavoriteSearch favoriteSearch) {
		if (favoriteSearch.equals(cmbFavoriteSearch.getSelectedItem())) {
			// Selecting index 0 first moves the selection off the entry being removed.
			cmbFavoriteSearch.setSelectedIndex(0);
		}
		cmbFavoriteSearch.removeItem(favoriteSearch);
	}

	public void updateSelectedItem(QueryList list) {
		// The list's object reference must be non-null; any list other than the selected favorite
		// resets the selection.
		if (!list.getObjectReference().equals(getSelectedItem().getObjectReference())) {
			clearSelection();
		}
	}

	public void clearSelection() {
		// Index 0 is the first entry after sorting; the combo must not be empty here.
		cmbFavoriteSearch.setSelectedIndex(0);
	}

	public void setSelectedItem(FavoriteSearch favoriteSearch) {
		cmbFavoriteSearch.setSelectedItem(favoriteSearch);
	}
}
