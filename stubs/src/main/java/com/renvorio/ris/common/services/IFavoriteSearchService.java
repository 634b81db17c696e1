/* Stand-in for the host server's favorite search service. */
package com.renvorio.ris.common.services;

import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.hap.sdo.model.ObjectReference;

public interface IFavoriteSearchService {

	Snapshot getAllFavoriteSearchesForCurrentUser(String selectClause);

	Snapshot saveOrUpdate(Snapshot favoriteSearch, String selectClause);

	void deleteFavoriteSearch(ObjectReference favoriteSearch);

	/** True when another favorite search of the current user than the given one has the name. */
	boolean isNameDuplicate(ObjectReference favoriteSearch, String name);
}
