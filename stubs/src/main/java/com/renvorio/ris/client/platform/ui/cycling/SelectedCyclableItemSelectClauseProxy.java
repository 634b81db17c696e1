/* Stand-in for the host platform's collection of the fields that the item loaded in the text area needs: the publishers declared at com.renvorio.ris.client.platform.selectClausePublishers (element "cyclableItemPublisher", attribute "class"). */
package com.renvorio.ris.client.platform.ui.cycling;

import java.util.List;

public class SelectedCyclableItemSelectClauseProxy {

	private static final SelectedCyclableItemSelectClauseProxy instance = new SelectedCyclableItemSelectClauseProxy();

	private List<IMixedSelectClausePublisher> publishers;

	public static SelectedCyclableItemSelectClauseProxy getInstance() {
		return instance;
	}

	public synchronized List<IMixedSelectClausePublisher> getSelectClausePublishers() {
		if (publishers == null) {
			publishers = SelectClausePublishers.create("cyclableItemPublisher", IMixedSelectClausePublisher.class);
		}
		return publishers;
	}
}
