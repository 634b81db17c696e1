package com.renvorio.ris.client.lta.listarea.controller.status;

import com.renvorio.hap.ext.config.controller.pacsconfig.AbstractTestService;
import com.renvorio.hap.ext.tableconfig.controller.details.DetailSortingController;
import com.renvorio.hap.ext.tableconfig.model.TableConfigItem;
import com.renvorio.hap.ext.tableconfig.model.TableConfigSetupModel;
import com.renvorio.hap.genericsearch.searchscreen.controller.SearchScreenController;
import com.renvorio.pacs.config.ConfigLevel;
import com.renvorio.ris.client.lta.listarea.configuration.ListAreaTableConfigService;
import com.renvorio.ris.client.lta.listarea.configuration.QueryListConfigProvider;
import com.renvorio.ris.client.lta.listarea.configuration.QueryListConfigProvider.QueryListConfiguration;
import com.renvorio.ris.common.workschema.QueryListType;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Properties;

import javax.swing.RowSorter;
import javax.swing.RowSorter.SortKey;
import javax.swing.SortOrder;

import org.apache.log4j.Logger;

/**
 * Compares a session config, stored for this list only, with the 'normal' config that would apply
 * without it, and can rewrite the session config to the normal sorting. Every method dereferences
 * ssc.getTableController().
 */
public class RestoreSortingHelper {

	private static final Logger log = Logger.getLogger(RestoreSortingHelper.class);
	
	private final SearchScreenController ssc;
	
	public RestoreSortingHelper(SearchScreenController ssc) {
		this.ssc = ssc;
	}

	/**
	 * Returns false when there is no table config service or no session config for this list.
	 * Otherwise it returns true when the two sortings do not match.
	 */
	public boolean isASettingStoredOnSessionWithDifferentSorting(String uniqueName, boolean disableSortingOnManuf, QueryListType type) {

		AbstractTestService ats = ssc.getTableController().getTableConfigService();
		if (ats == null) {
			// There is no table config service (yet)
			return false;
		}
		
		// There is sorting available if this:
		// - there is a session sorting AND there is a normal sorting with different settings
		// OR
		// - there is a session sorting for a particular column, which does not occur in the normal sorting
		
		// nextMatch is the 'normal' sort order, which would be applied if the session setting was removed
		QueryListConfigProvider.QueryListConfiguration sessionAndSpecificMatch = ListAreaTableConfigService.getQueryListConfigProvider().getLocalService().isStoredOnSessionAndThisListOnly(type, uniqueName);
		if(sessionAndSpecificMatch != null) {
			QueryListConfigProvider.QueryListConfiguration nextMatch = ListAreaTableConfigService.getQueryListConfigProvider().getMostApplicableIgnoringSessionSpecific(type, uniqueName);

			TableConfigSetupModel nextMatchModel = ListAreaTableConfigService.convertForwardWithoutRefs(nextMatch);

			TableConfigSetupModel sessionAndSpecificMatchModel = ListAreaTableConfigService.convertForwardWithoutRefs(sessionAndSpecificMatch);		
			// then get the order of the sessionAndSpecificMatch
			
			List<RowSorter.SortKey> nextMatchSorting = extractSorting(nextMatchModel, nextMatch, disableSortingOnManuf);
			List<RowSorter.SortKey> sessionAndSpecificSorting = extractSorting(sessionAndSpecificMatchModel, sessionAndSpecificMatch, disableSortingOnManuf);
	
			// Also get the columns that are intended for the sessionSetting (excluding the padding columns)
			List<Integer> sessionColumns = extractColumns(sessionAndSpecificMatchModel);
			
			
			// matches ignores sort priority, so the same keys in a different order count as equal.
			return ! matches(sessionAndSpecificSorting, nextMatchSorting, sessionColumns);
		}
		return false;
	}
	

	/**
	 * Checks the session setting for the unique name of the current table.
	 */
	public boolean isASettingStoredOnSessionWithDifferentSorting(QueryListType type) {
		AbstractTestService ats = ssc.getTableController().getTableConfigService();
		if (ats == null) {
			// There is no table config service (yet)
			return false;
		}
		
		String uniqueName = ssc.getTableController().getTableDefinition().createTableConfigSetupModel().getUniqueName();
		return isASettingStoredOnSessionWithDifferentSorting(uniqueName, ((ListAreaTableConfigService)ssc.getTableController().getTableConfigService()).isDisableSortingOnManufacturerLevel(), type);
	}
	
	
	/**
	 * Reverts the session sorting of the given unique name to the normal sorting and persists it.
	 * @param uniqueName
	 * @param keepName
	 * @param disableSortingOnManuf
	 * @param type
	 */
	public void revertToNormalSorting(String uniqueName, boolean keepName, boolean disableSortingOnManuf, QueryListType type) {

		// We need potentially 2 searchconfigs:
		// - we get the last applicable config that was saved in this session, we will assign the new values to this to save
		// - we get the 'normal' config: the normal settings without reversing to the session settings. This is the best way to know if columns need to be sorted to 'unsorted'
		
		//
		// Get the session config for this list
		//
		QueryListConfigProvider.QueryListConfiguration sessionAndSpecificMatch = ListAreaTableConfigService.getQueryListConfigProvider().getLocalService().isStoredOnSessionAndThisListOnly(type, uniqueName);
		// With no session config there is nothing to revert or persist.
		if(sessionAndSpecificMatch == null)
			return;
		
		
		//
		// Get the 'normal' settings
		//
		QueryListConfigProvider.QueryListConfiguration nextMatch = ListAreaTableConfigService.getQueryListConfigProvider().getMostApplicableIgnoringSessionSpecific(type, uniqueName);
		TableConfigSetupModel nextMatchModel = ListAreaTableConfigService.convertForwardWithoutRefs(nextMatch);
		
		List<RowSorter.SortKey> nextMatchSorting = extractSorting(nextMatchModel, nextMatch, disableSortingOnManuf);

		//
		// revert to normal sorting
		//
		TableConfigSetupModel sessionAndSpecificMatchModel = ListAreaTableConfigService.convertForwardWithoutRefs(sessionAndSpecificMatch);		
		
		// Get the columns that are intended for the sessionSetting (excluding the padding columns)
		List<Integer> sessionColumns = extractColumns(sessionAndSpecificMatchModel);
		
		// Keeps the normal sort keys, in normal priority order, but only those on columns that the
		// session config holds.
		List<RowSorter.SortKey> newKeys = new ArrayList<>();
		for (SortKey nextMatchSk: nextMatchSorting) {
			for (Integer column: sessionColumns) {
				if (nextMatchSk.getColumn() == column) {
					newKeys.add(new RowSorter.SortKey(column, nextMatchSk.getSortOrder()));
					break;
				}
			}
		}
		
		// Columns without a normal sort key are set to 'unsorted'
		for (int i = 0; i < sessionAndSpecificMatchModel.getItems().size(); i++) {
			TableConfigItem item = sessionAndSpecificMatchModel.getItems().get(i);
			log.info("Reverting sorting on column with identifier: " + item.getIdentifier());
			// Index on columns needs to be a model index (to filter out padding column that are set to 'not visible' in the column model)
			try {
				// if the identifier is one of the hidden padding columns, getModelIndex should lead to an exception
				// this can be caught here as 'not sortable' then 
				int itemIndex = ssc.getTableController().getTable().getColumn(item.getIdentifier()).getModelIndex();
				boolean found = false;
				for (int sortIndex = 0; sortIndex < newKeys.size(); sortIndex++) {
					if (newKeys.get(sortIndex).getColumn() == itemIndex) {
						// Sort indexes are rewritten as newKeys position + 1, so they run 1, 2, 3
						// without gaps. Example: normal keys on columns 7, 4, 2 with session
						// columns {2, 4} give column 4 index 1 and column 2 index 2.
						item.updateDetailValue("sorting", DetailSortingController.generateValue(newKeys.get(sortIndex).getSortOrder(), sortIndex + 1 ));
						found = true;
						break;
					}
				}
				if (!found) {
					item.updateDetailValue("sorting", "");
				}
			} catch (Exception e) {
				//Column does not occur in the number of visible columns
				//i.e. padding column --> ignore
				item.updateDetailValue("sorting", "");
			}
		}
		// Persist the reverted session config
		((ListAreaTableConfigService)ssc.getTableController().getTableConfigService()).makePersistent(sessionAndSpecificMatchModel, false, keepName);
	}
	
	public void revertToNormalSorting(QueryListType type) {
		String uniqueName = ssc.getTableController().getTableDefinition().createTableConfigSetupModel().getUniqueName();
		revertToNormalSorting(uniqueName, false, ((ListAreaTableConfigService)ssc.getTableController().getTableConfigService()).isDisableSortingOnManufacturerLevel(), type);
	}

	// There is no match unless every session sort key occurs in the normal sorting AND
	// every normal sort key on a session column also occurs in the session sorting
	private boolean matches(List<SortKey> sessionList, List<SortKey> nextList, List<Integer> sessionColumns) {
		for (SortKey skSession : sessionList) {
			boolean found = false;
			for (SortKey skNext : nextList) {
				if (skSession.getColumn() == skNext.getColumn() && skSession.getSortOrder().equals(skNext.getSortOrder())) {
					found= true;
					break;
				}
			}
			if (!found) {
				return false;
			}
		}
		
		// Normal sort keys on columns of the session setting must also be in the session sorting
		for (SortKey skNext : nextList) {
			boolean shouldBeAvailable = false;
			for (Integer columnModelIndex : sessionColumns) {
				if (skNext.getColumn() == columnModelIndex) {
					shouldBeAvailable = true;
					break;
				}
			}
			if (shouldBeAvailable) {
				boolean found = false;
				for (SortKey skSession : sessionList) {
					if (skSession.getColumn() == skNext.getColumn() && skSession.getSortOrder().equals(skNext.getSortOrder())) {
						found= true;
						break;
					}
				}
				if (!found) {
					return false;
				}
			}
		}
		return true;
	}
	
	
	/**
	 * Model indexes of the items whose identifier exists in the grid, in item order. Other items
	 * are skipped.
	 */
	private List<Integer> extractColumns(TableConfigSetupModel model) {
		List<Integer> list = new ArrayList<>();
		for (TableConfigItem item : model.getItems()) {
			try {
				list.add(ssc.getTableController().getTable().getColumn(item.getIdentifier()).getModelIndex());
			} catch (Exception e) {
				// This identifier does not occur in the grid
				// we will just ignore this configitem
			}
		}
		return list;
	}

	private List<SortKey> extractSorting(TableConfigSetupModel model, QueryListConfiguration config, boolean disableSortingOnManuf) {
		// Manufacturer-level sorting counts as no sorting when the flag is set, whether the level
		// comes from the model or from the provider.
		if (disableSortingOnManuf && (ConfigLevel.Manufacturer.equals(model.getConfigLevel())
				|| QueryListConfigProvider.Level.MANUFACTURER.equals(config.getLevel()))) {
			// Immutable, so callers must not add to the result.
			return Collections.emptyList();
		}
		
		return extractSortingForTableConfigItems(model.getItems());
	}
	
	/**
	 * Builds sort keys ordered by their 1-based sort index. A missing index or an index below 1
	 * becomes 1. When two items share an index, the later item wins.
	 */
	List<SortKey> extractSortingForTableConfigItems(List<TableConfigItem> items) {

		List<SortKey> keys = new ArrayList<SortKey>();
		for (TableConfigItem item : items) { 

			Properties detailProps = new Properties();
			try {
				detailProps.load(new StringReader(item.getDetails()));
			} catch (IOException ex) {
				throw new RuntimeException(ex);
			} 
			
			// Items without a 'sorting' entry, or with UNSORTED, add no key.
			Object value = (detailProps.get("sorting"));
			if(value != null) {
				SortOrder so = DetailSortingController.extractSortOrder((String)value);
				if(!so.equals(SortOrder.UNSORTED)) {
					Integer sortIndex = DetailSortingController.extractSortIndex((String)value);
					// normalize if not set (may happen)
					if(sortIndex == null)
						sortIndex = 1;
					if(sortIndex < 1) 
						sortIndex = 1;

					try {
						// Pads with nulls so that set(sortIndex-1) is in range. Padding happens
						// before the lookup, so an unknown identifier can leave a null slot.
						while(sortIndex > keys.size()) {
							keys.add(null);
						}
						SortKey newKey = new RowSorter.SortKey(getTableConfigItemModelIndex(item.getIdentifier()), so);
						keys.set(sortIndex-1, newKey);
					} catch (Exception e) {
						// we will just ignore this identifier that does not occur in the columns of the table
					}
					

				}
			}
		}
		// Removes gaps. Example: indexes 3 and 1 give [k1, null, k3], which becomes [k1, k3].
		keys.removeIf(Objects::isNull);
		return keys;
	}
	
	/**
	 * Throws when the identifier is not in the table's column model; callers catch this to skip
	 * the item.
	 */
	int getTableConfigItemModelIndex(String itemIdentifier) {
		return ssc.getTableController().getTable().getColumn(itemIdentifier).getModelIndex();
	}
	
}
