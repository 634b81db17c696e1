/* Stand-in for the host platform's generic search (InlineFilteringStatusController), written from its callers. */
package com.renvorio.hap.genericsearch.searchscreen.controller.status;

import javax.swing.JLabel;

import com.renvorio.hap.genericsearch.searchscreen.controller.SearchScreenController;

/**
 * Tells that column filters hide some rows.
 */
public class InlineFilteringStatusController extends StatusController {

	@Override
	public void display(SearchScreenController ssc) {
		JLabel label = (JLabel) getView();
		boolean filtered = ssc != null && ssc.getInlineFilterController() != null
				&& ssc.getInlineFilterController().isFiltered();
		label.setText(filtered ? "Column filters are active" : "");
		label.setVisible(filtered);
	}
}
