/* Stand-in for the host platform's generic search (SortingChangedEvent), written from its callers. */
package com.renvorio.hap.genericsearch.searchscreen.controller.events;

import com.renvorio.hap.ext.mvp.event.IEvent;
import com.renvorio.hap.genericsearch.searchscreen.controller.SearchScreenController;

/**
 * Sent when the user changes the sorting of a search screen's table.
 */
public class SortingChangedEvent implements IEvent {

	private final SearchScreenController searchScreenController;

	public SortingChangedEvent(SearchScreenController searchScreenController) {
		this.searchScreenController = searchScreenController;
	}

	public SearchScreenController getSearchScreenController() {
		return this.searchScreenController;
	}
}
