/* Stand-in for the host platform's generic search (RequeryStatusController), written from its callers. */
package com.renvorio.hap.genericsearch.searchscreen.controller.status;

import javax.swing.JButton;
import javax.swing.JComponent;

import com.renvorio.hap.genericsearch.searchscreen.controller.SearchScreenController;

/**
 * Link that runs the screen's last query again.
 */
public class RequeryStatusController extends StatusController {

	private JButton button;
	private SearchScreenController ssc;

	@Override
	public JComponent getView() {
		if (this.button == null) {
			this.button = new JButton("Refresh");
			this.button.setName("btnRequery");
			this.button.setBorderPainted(false);
			this.button.setContentAreaFilled(false);
			this.button.addActionListener(e -> {
				if (this.ssc != null) {
					this.ssc.refresh();
				}
			});
			this.button.setVisible(false);
		}
		return this.button;
	}

	@Override
	public void display(SearchScreenController ssc) {
		this.ssc = ssc;
		getView().setVisible(ssc != null && ssc.getQueryController() != null && !ssc.getModel().isQuerying()
				&& ssc.getQueryController().getModel().isQueryPerformed());
	}
}
