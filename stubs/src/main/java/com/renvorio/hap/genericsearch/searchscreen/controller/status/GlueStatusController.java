/* Stand-in for the host platform's generic search (GlueStatusController), written from its callers. */
package com.renvorio.hap.genericsearch.searchscreen.controller.status;

import javax.swing.JComponent;
import javax.swing.JPanel;

import com.renvorio.hap.genericsearch.searchscreen.controller.SearchScreenController;

/**
 * Empty item that takes the free width of the status bar.
 */
public class GlueStatusController extends StatusController {

	private final int weightX;
	private JPanel glue;

	public GlueStatusController(int weightX) {
		this.weightX = weightX;
	}

	@Override
	public JComponent getView() {
		if (this.glue == null) {
			this.glue = new JPanel();
			this.glue.setOpaque(false);
		}
		return this.glue;
	}

	@Override
	public int getWeightX() {
		return this.weightX;
	}

	@Override
	public void display(SearchScreenController ssc) {
	}

	@Override
	public void clear() {
	}
}
