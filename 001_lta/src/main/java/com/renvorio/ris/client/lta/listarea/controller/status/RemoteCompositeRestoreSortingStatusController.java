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
 * Composite variant for remote lists. It reverts and checks the combined list and each included
 * query list by label.
 */
public class RemoteCompositeRestoreSortingStatusController extends RestoreSortingStatusController {
	
	/**
	 * Filled once, in the constructor. It is empty unless the domain model is a CompositeList, and
	 * then only the combined list is handled.
	 */
	private final List<String> queryNames= new ArrayList<>();

	public RemoteCompositeRestoreSortingStatusController(ISearchList domainModel) {		
		if (domainModel instanceof CompositeList) {
			CompositeList cl = (CompositeList)domainModel;
			for(QueryList ql : cl.getIncludedQueryLists()) {
				queryNames.add(ql.getLabel());
			}			
		}
	}

	/**
	 * Returns the field itself, so changes by callers affect restore and display.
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
		// Depends on ssc already being set, e.g. by display.
		AbstractTestService ats = ssc.getTableController().getTableConfigService();
		if (ats == null) {
			// There is no table config service (yet)
			return;
		}
		String uniqueName = ssc.getTableController().getTableDefinition().createTableConfigSetupModel().getUniqueName();
		RestoreSortingHelper helper = new RestoreSortingHelper(ssc);
		boolean disableSortingOnManuf = ((ListAreaTableConfigService)ssc.getTableController().getTableConfigService()).isDisableSortingOnManufacturerLevel();
		// Only the combined list uses the manufacturer-level flag, and it keeps keepName false.
		helper.revertToNormalSorting(uniqueName, false, disableSortingOnManuf, QueryListType.TASKLIST);

		// Sorting is also reverted for each included QueryList
		for (String name : queryNames) {
			// Included lists are persisted with keepName true and never have manufacturer-level
			// sorting suppressed.
			helper.revertToNormalSorting(name, true, false, QueryListType.TASKLIST);
		}

		// Hide the arrows of the columns (this is similar to 'not sorted' for the columns)
		super.restore();		

		// Hide of Restore sorting button (if no more sorting available remaining on that tab)
		display(ssc);

		// Reload after persisting, so the composite data reflects the reverted sorting.
		ActivitiesOverviewsController.getInstance().reloadCompositeData();
	}

	/**
	 * ssc is stored first, so restore can use it even after the button was hidden here.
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

		String uniqueName = ssc.getTableController().getTableDefinition().createTableConfigSetupModel().getUniqueName();
		RestoreSortingHelper helper = new RestoreSortingHelper(ssc);
		boolean disableSortingOnManuf = ((ListAreaTableConfigService)ssc.getTableController().getTableConfigService()).isDisableSortingOnManufacturerLevel();
		boolean sessionSettingAvailable = helper.isASettingStoredOnSessionWithDifferentSorting(uniqueName, disableSortingOnManuf, QueryListType.TASKLIST);

		// Included lists are only consulted when the combined list has no difference; the first
		// hit ends the loop.
		if (!sessionSettingAvailable) {
			for (String name : queryNames) {
				if (helper.isASettingStoredOnSessionWithDifferentSorting(name, false, QueryListType.TASKLIST)) {
					sessionSettingAvailable = true;
					break;
				}
			}
		} // because there is no refresh, we have to be sure that the tab is hidden,
		// if there are no more settings on the session for this result list (e.g. right after manual change of sort order)
		this.getView().setVisible(sessionSettingAvailable);

	}
}
