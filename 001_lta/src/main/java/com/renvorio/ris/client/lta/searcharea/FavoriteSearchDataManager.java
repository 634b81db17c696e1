package com.renvorio.ris.client.lta.searcharea;

import com.renvorio.hap.sdo.DataAccessService;
import com.renvorio.hap.sdo.SelectClause;
import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.hap.sdo.model.ObjectReference;
import com.renvorio.ris.client.lta.listarea.model.FavoriteSearch;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.common.services.IFavoriteSearchService;
import com.renvorio.ris.common.services.IQueryListService;
import com.renvorio.ris.common.typeinfo.ris.FavoriteSearchTypeInfo;

import java.util.List;

/**
 * <p>
 * This class is the facade to database access/SDO retrieving. If some database
 * access/SDO related method must be added to the controller it should be added
 * here.
 * </p>
 *
 */
public class FavoriteSearchDataManager {
	/**
	 * Eagerly created singleton, so the constructor runs when the class is first touched and the
	 * platform services must already be registered by then.
	 */
	private static final FavoriteSearchDataManager INSTANCE = new FavoriteSearchDataManager();
	private IFavoriteSearchService favoriteSearchService;
	private IQueryListService queryListService;
	/**
	 * Built once in the constructor and sent on every load and save, so saved searches come back
	 * with the same object graph as loaded ones.
	 */
	private final String FAVORITESEARCH_SELECT_CLAUSE;

	public static FavoriteSearchDataManager getInstance() {
		return INSTANCE;
	}

	private FavoriteSearchDataManager() {
		JRisPlatform platform = JRisPlatform.getPlatform();
		favoriteSearchService = (IFavoriteSearchService) platform
				.getService(IFavoriteSearchService.class);
		queryListService = (IQueryListService) platform
				.getService(IQueryListService.class);
		// Lists the paths fetched together with each favorite search: labels, user names of the
		// configs using it, search location names, the query definition and the restriction tree.
		FavoriteSearchTypeInfo fsti = new FavoriteSearchTypeInfo();
		fsti.addLocalisableLabel();
		fsti.addLocalisedLabel();
		fsti.addUsedByConfigs().addUser().addPerson().addName();
		fsti.addSearchLocation().addLocalisedName();
		fsti.addSearchLocation().addLocalisableName();
		fsti.addQueryInstance().addQueryDefinition();
		// Example of eager initialize abstract search element
		fsti.addQueryInstance().addRestrictionDisjunction()
				.addRestrictionConjunctions().addRestrictions();
		FAVORITESEARCH_SELECT_CLAUSE = fsti.toString();
	}

	/**
	 * Find all FavoriteSearches for the current user
	 */
	public List<FavoriteSearch> getAllFavoriteSearchesForCurrentUser() {
		Snapshot snapshot = favoriteSearchService
				.getAllFavoriteSearchesForCurrentUser(FAVORITESEARCH_SELECT_CLAUSE);
		return DataAccessService.getRootObjects(snapshot);
	}

	/**
	 * Save or update a FavoriteSearch and return the stored version
	 * 
	 * @param favoriteSearch
	 */
	public FavoriteSearch saveFavoriteSearch(FavoriteSearch favoriteSearch) {
		// The snapshot holds only the parts of the search named by the select clause.
		Snapshot favoriteSearchSnapshot = DataAccessService.createSnapShot(
				new SelectClause(FAVORITESEARCH_SELECT_CLAUSE), favoriteSearch);
		// The returned snapshot replaces the local one, so the caller gets the stored version
		// rather than the object passed in.
		favoriteSearchSnapshot = favoriteSearchService.saveOrUpdate(
				favoriteSearchSnapshot, FAVORITESEARCH_SELECT_CLAUSE);
		return (FavoriteSearch) DataAccessService
				.getRootObject(favoriteSearchSnapshot);
	}

	public void deleteFavoriteSearch(FavoriteSearch favoriteSearch) {
		favoriteSearchService.deleteFavoriteSearch(favoriteSearch
				.getObjectReference());
	}

	/**
	 * Check if a favorite search with the same name already exists.
	 * Returns true if a duplicate is found.
	 * 
	 * @param ref
	 * @param name
	 */
	public boolean isNameDuplicate(ObjectReference ref, String name) {
		return favoriteSearchService.isNameDuplicate(ref, name);
	}
}
