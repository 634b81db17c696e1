/* Stand-in for the host platform's generic search (TooManyResultsStatusController), written from its callers. */
package com.renvorio.hap.genericsearch.searchscreen.controller.status;

import javax.swing.JLabel;

import com.renvorio.hap.genericsearch.searchscreen.controller.SearchScreenController;

/**
 * Warns that the query found more rows than it may show.
 */
public class TooManyResultsStatusController extends StatusController {

	private String message = "Too many results, please refine your search";

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public void display(SearchScreenController ssc) {
		JLabel label = (JLabel) getView();
		label.setText(this.message);
		label.setVisible(ssc != null && ssc.getQueryController() != null && !ssc.getModel().isQuerying()
				&& ssc.getQueryController().getModel().isTooManyResults());
	}
}
