/* Stand-in for the host platform's generic search (ResultCountStatusController), written from its callers. */
package com.renvorio.hap.genericsearch.searchscreen.controller.status;

import javax.swing.JLabel;

import com.renvorio.hap.genericsearch.searchscreen.controller.SearchScreenController;

/**
 * Shows how many rows the last query found, or that one is running.
 */
public class ResultCountStatusController extends StatusController {

	private final ResultCountHelper helper = new ResultCountHelper();

	public ResultCountHelper getHelper() {
		return this.helper;
	}

	@Override
	public void display(SearchScreenController ssc) {
		JLabel label = (JLabel) getView();
		if (ssc == null || ssc.getQueryController() == null) {
			label.setVisible(false);
			return;
		}
		label.setVisible(true);
		if (ssc.getModel().isQuerying()) {
			label.setText(this.helper.getRetrievingMessage());
		} else if (ssc.getQueryController().getModel().isQueryPerformed()) {
			label.setText(this.helper.items(ssc.getQueryController().getModel().getNumberOfResults()));
		} else {
			label.setText("");
		}
	}
}
