/* Stand-in for the host platform's controller of the simple query panel of a (data-driven) search screen: the panel that shows its search fields. */
package com.renvorio.ris.client.platform.ui.generic.selection;

import com.renvorio.hap.ui.components.Panel;
import com.renvorio.ris.client.platform.genericquery.SearchScreenModel;

public class SimpleQueryPanelController {

	public static final String NAME = "simple";

	private final SearchScreenModel model;
	private final Panel panel;

	public SimpleQueryPanelController(SearchScreenModel model, Panel panel) {
		this.model = model;
		this.panel = panel;
	}

	public String getName() {
		return NAME;
	}

	/** Shows or hides the panel. */
	public void setShown(boolean shown) {
		panel.condition().set(shown);
	}
}
