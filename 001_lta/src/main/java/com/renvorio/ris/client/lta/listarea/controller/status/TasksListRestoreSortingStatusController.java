package com.renvorio.ris.client.lta.listarea.controller.status;

import com.renvorio.hap.ext.config.controller.pacsconfig.AbstractTestService;
import com.renvorio.hap.ext.tableconfig.model.TableConfigSetupModel;
import com.renvorio.hap.genericsearch.searchscreen.controller.SearchScreenController;
import com.renvorio.hap.genericsearch.searchscreen.controller.status.RestoreSortingStatusController;
import com.renvorio.ris.client.lta.listarea.configuration.ListAreaTableConfigService;
import com.renvorio.ris.client.lta.listarea.configuration.QueryListConfigProvider;
import com.renvorio.ris.common.workschema.QueryListType;

/**
 * Restore-sorting controller for TASKLIST. It reverts the session config, then applies the sorting
 * that applies now to the grid.
 */
public class TasksListRestoreSortingStatusController extends RestoreSortingStatusController {
	
	@Override
	public void restore() {
		// Relies on ssc already being set, e.g. by display.
		AbstractTestService ats = ssc.getTableController().getTableConfigService();
		if (ats == null) {
			// There is no table config service (yet)
			return;
		}
		
		RestoreSortingHelper helper = new RestoreSortingHelper(ssc);
	    helper.revertToNormalSorting(QueryListType.TASKLIST);
		// Read after the revert is persisted, so the grid shows the restored sorting, not the
		// session sorting.
		QueryListConfigProvider.QueryListConfiguration mostRecentConfig = ListAreaTableConfigService.getQueryListConfigProvider().getMostApplicable(QueryListType.TASKLIST, ssc.getTableController().getTableDefinition().createTableConfigSetupModel().getUniqueName());
		TableConfigSetupModel mostRecentModel = ListAreaTableConfigService.convertForwardWithoutRefs(mostRecentConfig);

		applySortingToGUI(mostRecentModel);
		
		// Hides the button once no differing session sorting is left.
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
		// True only when a session config exists for this list and its sorting differs from the
		// normal one.
		boolean sessionSettingAvailable = helper.isASettingStoredOnSessionWithDifferentSorting(QueryListType.TASKLIST);
		
		getView().setVisible(sessionSettingAvailable);
	}
	
	

}
