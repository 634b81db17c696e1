package com.renvorio.ris.client.lta.searcharea.view.favoritesearch;

import com.renvorio.ris.client.lta.listarea.model.FavoriteSearch;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

/**
 * Combo box of the favorite searches, backed by a {@link FavoriteSearchModel}. The tooltip shows the
 * full name of the selected favorite search, which may be wider than the box.
 */
public class FavoriteSearchComboBox<E> extends JComboBox<E> {

	private static final long serialVersionUID = 6206513468406931281L;

	@SuppressWarnings("unchecked")
	public FavoriteSearchComboBox() {
		super((ComboBoxModel<E>) new FavoriteSearchModel());
		addItemListener(e -> updateToolTipText());
	}

	private void updateToolTipText() {
		Object selectedItem = getSelectedItem();
		// The blank entry has no object reference and gets no tooltip.
		if (selectedItem instanceof FavoriteSearch && ((FavoriteSearch) selectedItem).getObjectReference() != null) {
			setToolTipText(((FavoriteSearch) selectedItem).getLabel());
		} else {
			setToolTipText(null);
		}
	}
}
