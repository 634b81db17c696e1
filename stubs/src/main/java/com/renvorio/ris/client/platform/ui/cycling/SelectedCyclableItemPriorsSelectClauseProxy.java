/* Stand-in for the host platform's collection of the fields that the prior studies of the loaded item needs: the publishers declared at com.renvorio.ris.client.platform.selectClausePublishers (element "cyclableItemPriorsPublisher", attribute "class") and their joined select clause. */
package com.renvorio.ris.client.platform.ui.cycling;

public class SelectedCyclableItemPriorsSelectClauseProxy extends SelectedPriorSelectClauseProxy {

	private static final SelectedCyclableItemPriorsSelectClauseProxy instance = new SelectedCyclableItemPriorsSelectClauseProxy();

	private SelectedCyclableItemPriorsSelectClauseProxy() {
		super("cyclableItemPriorsPublisher");
	}

	public static SelectedCyclableItemPriorsSelectClauseProxy getInstance() {
		return instance;
	}
}
