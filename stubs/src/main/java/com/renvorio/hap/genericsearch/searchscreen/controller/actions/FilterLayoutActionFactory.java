/* Stand-in for the host platform's generic search (FilterLayoutActionFactory), written from its callers. */
package com.renvorio.hap.genericsearch.searchscreen.controller.actions;

import com.renvorio.hap.genericsearch.searchscreen.controller.SearchScreenController;

/**
 * Makes the actions that switch a screen's filter layout.
 */
public class FilterLayoutActionFactory {

	public SimpleFilterLayoutAction createSimpleFilterLayoutAction(SearchScreenController ssc) {
		return new SimpleFilterLayoutAction(ssc);
	}
}
