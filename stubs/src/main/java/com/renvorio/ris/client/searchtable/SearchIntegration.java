/*
 * Stand-in for the search table bundle's search integration: the search screen (filters, table, query) of a
 * search screen definition, made on first request by the generic search integration (which callers may replace
 * before that).
 */
package com.renvorio.ris.client.searchtable;

import com.renvorio.hap.genericsearch.searchscreen.controller.SearchScreenController;
import com.renvorio.ris.client.genericsearch.integration.GenericSearchIntegration;

public class SearchIntegration {

	private final String searchScreenId;
	private GenericSearchIntegration genericSearchIntegration = new GenericSearchIntegration();
	private SearchScreenController searchScreenController;

	public SearchIntegration(String searchScreenId) {
		this.searchScreenId = searchScreenId;
	}

	public void setGenericSearchIntegration(GenericSearchIntegration genericSearchIntegration) {
		this.genericSearchIntegration = genericSearchIntegration;
	}

	public synchronized SearchScreenController getSearchScreenController() {
		if (searchScreenController == null) {
			searchScreenController = genericSearchIntegration.createSearchScreenController(searchScreenId);
		}
		return searchScreenController;
	}
}
