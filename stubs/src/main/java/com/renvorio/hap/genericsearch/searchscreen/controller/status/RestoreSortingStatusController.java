/* Stand-in for the host platform's generic search (RestoreSortingStatusController), written from its callers. */
package com.renvorio.hap.genericsearch.searchscreen.controller.status;

import javax.swing.JButton;
import javax.swing.JComponent;

import com.renvorio.hap.genericsearch.searchscreen.controller.SearchScreenController;

/**
 * Link that brings back the stored sorting of a table after the user sorted it in the session.
 */
public abstract class RestoreSortingStatusController extends StatusController {

	protected SearchScreenController ssc;
	private JButton button;

	@Override
	public JComponent getView() {
		if (this.button == null) {
			this.button = new JButton("Restore sorting");
			this.button.setName("btnRestoreSorting");
			this.button.setBorderPainted(false);
			this.button.setContentAreaFilled(false);
			this.button.addActionListener(e -> restore());
			this.button.setVisible(false);
		}
		return this.button;
	}

	public abstract void restore();
}
