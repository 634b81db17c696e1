/*
 * Fires a contents-changed event after any non-null selection, so even re-selecting the current
 * item notifies listeners.
 */
package com.renvorio.ris.client.lta.searcharea.view.favoritesearch;

import javax.swing.DefaultComboBoxModel;

public class FavoriteSearchModel extends DefaultComboBoxModel {

	@Override
	public void setSelectedItem(Object anObject) {
		super.setSelectedItem(anObject);
		if (anObject != null && getSelectedItem().equals(anObject)) {
			fireContentsChanged(this, -1, -1);
		}
	}

}
