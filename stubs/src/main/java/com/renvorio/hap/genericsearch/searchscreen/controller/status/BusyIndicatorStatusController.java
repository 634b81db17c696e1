/* Stand-in for the host platform's generic search (BusyIndicatorStatusController), written from its callers. */
package com.renvorio.hap.genericsearch.searchscreen.controller.status;

import javax.swing.JProgressBar;
import javax.swing.JComponent;

import com.renvorio.hap.genericsearch.searchscreen.controller.SearchScreenController;

/**
 * Running bar while a query runs.
 */
public class BusyIndicatorStatusController extends StatusController {

	private JProgressBar bar;

	@Override
	public JComponent getView() {
		if (this.bar == null) {
			this.bar = new JProgressBar();
			this.bar.setName("prgBusy");
			this.bar.setIndeterminate(true);
			this.bar.setVisible(false);
		}
		return this.bar;
	}

	@Override
	public void display(SearchScreenController ssc) {
		getView().setVisible(ssc != null && ssc.getModel().isQuerying());
	}
}
