package com.renvorio.ris.client.lta.listarea.controller.status;

import com.renvorio.hap.ext.config.controller.pacsconfig.AbstractTestService;
import com.renvorio.hap.ext.tableconfig.model.TableConfigSetupModel;
import com.renvorio.hap.genericsearch.searchscreen.controller.SearchScreenController;
import com.renvorio.hap.genericsearch.searchscreen.controller.status.RestoreSortingStatusController;
import com.renvorio.ris.client.lta.listarea.configuration.ListAreaTableConfigService;
import com.renvorio.ris.client.lta.listarea.configuration.QueryListConfigProvider;
import com.renvorio.ris.common.workschema.QueryListType;

/**
 * Restore-sorting controller for remote TASKLIST lists. It reverts the session config and then
 * applies the sorting that applies now.
 */
public class RemoteTaskListRestoreSortingStatusController extends RestoreSortingStatusController {
	
	@Override
	public void restore() {
		// Needs ssc to be set, e.g. by display, before restore is called.
		AbstractTestService ats = ssc.getTableController().getTableConfigService();
		if (ats == null) {
			// There is no table config service (yet)
			return;
		}
		
		RestoreSortingHelper helper = new RestoreSortingHelper(ssc);
	    helper.revertToNormalSorting(QueryListType.TASKLIST);
		// Fetched after the revert, so applySortingToGUI shows the sorting that is persisted now.
		QueryListConfigProvider.QueryListConfiguration mostRecentConfig = ListAreaTableConfigService.getQueryListConfigProvider().getMostApplicable(QueryListType.TASKLIST, ssc.getTableController().getTableDefinition().createTableConfigSetupModel().getUniqueName());
		TableConfigSetupModel mostRecentModel = ListAreaTableConfigService.convertForwardWithoutRefs(mostRecentConfig);

		applySortingToGUI(mostRecentModel);
		
		// The button is shown again only if a differing session sorting still exists.
		display(ssc);
	}
	
	public void display(SearchScreenController ssc) {
		this.ssc = ssc;
		if (ssc == null || ssc.getTableController() == null) {
			getView().setVisible(false);
			return;
		}

		// There is sorting available if this:
		// - there is a session sorting AND there is a normal sorting with different settings
		// OR
		// - there is a session sorting for a particular column, which does not occur in the normal sorting
		
		RestoreSortingHelper helper = new RestoreSortingHelper(ssc);
		// False when there is no table config service or no session config for this list.
		boolean sessionSettingAvailable = helper.isASettingStoredOnSessionWithDifferentSorting(QueryListType.TASKLIST);
		
		getView().setVisible(sessionSettingAvailable);
	}
	
	

}
