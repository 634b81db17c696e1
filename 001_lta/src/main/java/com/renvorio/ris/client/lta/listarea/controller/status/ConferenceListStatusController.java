package com.renvorio.ris.client.lta.listarea.controller.status;

import com.renvorio.hap.ext.config.controller.pacsconfig.AbstractTestService;
import com.renvorio.hap.ext.tableconfig.model.TableConfigSetupModel;
import com.renvorio.hap.genericsearch.searchscreen.controller.SearchScreenController;
import com.renvorio.ris.client.lta.listarea.configuration.ListAreaTableConfigService;
import com.renvorio.ris.client.lta.listarea.configuration.QueryListConfigProvider;
import com.renvorio.ris.common.workschema.QueryListType;

/**
 * Same restore and display flow as the task list, but for CONFERENCE configs.
 */
public class ConferenceListStatusController extends TasksListRestoreSortingStatusController {
	
	@Override
	public void restore() {
		AbstractTestService ats = ssc.getTableController().getTableConfigService();
		if (ats == null) {
			// There is no table config service (yet)
			return;
		}
		
		RestoreSortingHelper helper = new RestoreSortingHelper(ssc);
	    // Reverts the session config for the current table's unique name, using its
	    // manufacturer-level flag.
	    helper.revertToNormalSorting(QueryListType.CONFERENCE);
		// Read again after the revert has been persisted, so the grid gets the sorting that now
		// applies.
		QueryListConfigProvider.QueryListConfiguration mostRecentConfig = ListAreaTableConfigService.getQueryListConfigProvider().getMostApplicable(QueryListType.CONFERENCE, ssc.getTableController().getTableDefinition().createTableConfigSetupModel().getUniqueName());
		TableConfigSetupModel mostRecentModel = ListAreaTableConfigService.convertForwardWithoutRefs(mostRecentConfig);

		applySortingToGUI(mostRecentModel);
		
		// Hides the button when no differing session sorting is left.
		display(ssc);
	}
	
	@Override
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
		// True only when a session config for this list exists and its sorting differs from the
		// normal one.
		boolean sessionSettingAvailable = helper.isASettingStoredOnSessionWithDifferentSorting(QueryListType.CONFERENCE);
		
		getView().setVisible(sessionSettingAvailable);
	}
	
	

}
