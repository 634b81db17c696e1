package com.renvorio.ris.client.lta.listarea.controller.status;

import com.renvorio.hap.ext.config.controller.pacsconfig.AbstractTestService;
import com.renvorio.hap.genericsearch.searchscreen.controller.SearchScreenController;
import com.renvorio.hap.genericsearch.searchscreen.controller.status.RestoreSortingStatusController;
import com.renvorio.ris.client.lta.listarea.activitiesoverview.controller.ActivitiesOverviewsController;
import com.renvorio.ris.client.lta.listarea.configuration.ListAreaTableConfigService;
import com.renvorio.ris.client.lta.listarea.model.CompositeList;
import com.renvorio.ris.client.lta.listarea.model.QueryList;
import com.renvorio.ris.client.platform.ui.generic.searchlist.ISearchList;
import com.renvorio.ris.common.workschema.QueryListType;

import java.util.ArrayList;
import java.util.List;

/**
 * For a composite list, restores the sorting of the combined list and of every included query
 * list, and shows the button if any of them still has a differing session sorting.
 */
public class CompositeRestoreSortingStatusController extends RestoreSortingStatusController {
 
	/**
	 * Filled once, in the constructor, from the labels of the included query lists. It stays empty
	 * when the domain model is not a CompositeList, and then only the combined list is handled.
	 */
	private final List<String> queryNames = new ArrayList<>();
	
	
	public CompositeRestoreSortingStatusController(ISearchList domainModel) {		
		if (domainModel instanceof CompositeList) {
			CompositeList cl = (CompositeList)domainModel;
			for(QueryList ql : cl.getIncludedQueryLists()) {
				queryNames.add(ql.getLabel());
			}			
		}
	}
	
	/**
	 * Returns the field itself, not a copy, so a caller that changes it changes which lists
	 * restore and display handle.
	 */
	public List<String> getQuerysName(){
		return queryNames;
	}
		
	/**
	 * Restores the 'normal' sorting of the grid, for the combined list and for each included query list.
	 * The 'disableSortingOnManuf' setting is only applied to the combined list.
	 */
	@Override
	public void restore() {

		// Uses the ssc field, which display sets, so ssc must be non-null here.
		AbstractTestService ats = ssc.getTableController().getTableConfigService();
		if (ats == null) {
			// There is no table config service (yet)
			return;
		}
		String uniqueName = ssc.getTableController().getTableDefinition().createTableConfigSetupModel().getUniqueName();
		RestoreSortingHelper helper = new RestoreSortingHelper(ssc);
		boolean disableSortingOnManuf = ((ListAreaTableConfigService)ssc.getTableController().getTableConfigService()).isDisableSortingOnManufacturerLevel();
	    // The combined list gets keepName false and is the only list that gets the
	    // manufacturer-level flag.
	    helper.revertToNormalSorting(uniqueName, false, disableSortingOnManuf, QueryListType.TASKLIST);
	    
		// Sorting is also reverted for each included QueryList
		for (String name : queryNames) {
			// Included lists are looked up by label and persisted with keepName true; the
			// manufacturer-level flag is always false for them.
			helper.revertToNormalSorting(name, true, false, QueryListType.TASKLIST);
		}
	    
	    // Hide the arrows of the columns (this is similar to 'not sorted' for the columns)
		super.restore();		
		
		// Hide of Restore sorting button (if no more sorting available remaining on that tab)
	    display(ssc);

	    // Runs after the session configs are persisted, so the reloaded composite data uses the
	    // reverted sorting.
	    ActivitiesOverviewsController.getInstance().reloadCompositeData();
	}

	/**
	 * Stores ssc before the null checks, so a later restore uses this controller even when the
	 * button was hidden.
	 */
	public void display(SearchScreenController ssc){
		this.ssc = ssc;
		if (ssc == null || ssc.getTableController() == null || ssc.getTableController().getTableConfigService() == null) {
			getView().setVisible(false);
			return;
		}
		
		// There is sorting available if this:
		// - there is a session sorting AND there is a normal sorting with different settings
		// OR
		// - there is a session sorting for a particular column, which does not occur in the normal sorting
		boolean sessionSettingAvailable;
		
		String uniqueName = ssc.getTableController().getTableDefinition().createTableConfigSetupModel().getUniqueName();
		RestoreSortingHelper helper = new RestoreSortingHelper(ssc);
		boolean disableSortingOnManuf = ((ListAreaTableConfigService)ssc.getTableController().getTableConfigService()).isDisableSortingOnManufacturerLevel();
		sessionSettingAvailable = helper.isASettingStoredOnSessionWithDifferentSorting(uniqueName, disableSortingOnManuf, QueryListType.TASKLIST);
		
		// Included lists are only checked when the combined list shows no difference, and the loop
		// stops at the first list that does.
		if (!sessionSettingAvailable) {
			for (String name : queryNames) {
				if (helper.isASettingStoredOnSessionWithDifferentSorting(name, false, QueryListType.TASKLIST)) {
					sessionSettingAvailable = true;
					break;
				}
			}
		}
		
		// because there is no refresh, we have to be sure that the tab is hidden,
		// if there are no more settings on the session for this result list (e.g. right after manual change of sort order)
		this.getView().setVisible(sessionSettingAvailable);
		
	}
	
}
