/* Stand-in for the host platform's generic search (StatusController), written from its callers. */
package com.renvorio.hap.genericsearch.searchscreen.controller.status;

import javax.swing.JComponent;
import javax.swing.JLabel;

import com.renvorio.hap.genericsearch.searchscreen.controller.SearchScreenController;

/**
 * One item of a search screen's status bar; display is called whenever the screen's state
 * changes.
 */
public abstract class StatusController {

	private JComponent view;

	public abstract void display(SearchScreenController ssc);

	public JComponent getView() {
		if (this.view == null) {
			JLabel label = new JLabel();
			label.setName("lbl" + getClass().getSimpleName());
			this.view = label;
		}
		return this.view;
	}

	/**
	 * @return the share of extra width the item takes in the status bar
	 */
	public int getWeightX() {
		return 0;
	}

	public void clear() {
		getView().setVisible(false);
	}
}
