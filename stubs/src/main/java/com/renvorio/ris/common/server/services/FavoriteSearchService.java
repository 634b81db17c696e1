/*
 * Stand-in for the host server's favorite search service over the in-memory server: favorite searches are
 * "FavoriteSearch" records; a user sees those with a user-level used-by entry for them and those set on any other
 * level (system, desktop profile).
 */
package com.renvorio.ris.common.server.services;

import java.util.List;

import com.renvorio.agility.model.common.UsedByLevel;
import com.renvorio.hap.sdo.DataObject;
import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.hap.sdo.model.ObjectReference;
import com.renvorio.ris.common.services.IFavoriteSearchService;
import com.renvorio.ris.common.typeinfo.ris.FavoriteSearchTypeInfo;
import com.renvorio.ris.common.typeinfo.ris.FavoriteSearchUsedByTypeInfo;

public class FavoriteSearchService extends ServiceSupport implements IFavoriteSearchService {

	@Override
	public Snapshot getAllFavoriteSearchesForCurrentUser(String selectClause) {
		return snapshot(selectClause, mine());
	}

	@Override
	public Snapshot saveOrUpdate(Snapshot favoriteSearch, String selectClause) {
		DataObject search = root(favoriteSearch);
		for (Object usedBy : list(search, FavoriteSearchTypeInfo.MetaData.USEDBYCONFIGS)) {
			if (usedBy instanceof DataObject) {
				((DataObject) usedBy).set(FavoriteSearchUsedByTypeInfo.MetaData.PARENT, search);
			}
		}
		return snapshot(selectClause, server().update(search));
	}

	@Override
	public void deleteFavoriteSearch(ObjectReference favoriteSearch) {
		DataObject search = get(favoriteSearch);
		if (search != null) {
			for (Object usedBy : list(search, FavoriteSearchTypeInfo.MetaData.USEDBYCONFIGS)) {
				if (usedBy instanceof DataObject && ((DataObject) usedBy).getIdentity() != null) {
					server().remove((DataObject) usedBy);
				}
			}
			server().remove(favoriteSearch);
		}
	}

	@Override
	public boolean isNameDuplicate(ObjectReference favoriteSearch, String name) {
		Long id = key(favoriteSearch);
		return mine().stream().anyMatch(s -> !same(id, key(s)) && name != null && name.equalsIgnoreCase(QueryListService.name(s)));
	}

	private static List<DataObject> mine() {
		return server().find(FavoriteSearchTypeInfo.MetaData.TYPE.getName(), s -> {
			for (Object usedBy : list(s, FavoriteSearchTypeInfo.MetaData.USEDBYCONFIGS)) {
				if (usedBy instanceof DataObject) {
					Object level = ((DataObject) usedBy).get(FavoriteSearchUsedByTypeInfo.MetaData.SETONLEVEL);
					if (level != null && level != UsedByLevel.USER
							|| isCurrentUser(((DataObject) usedBy).get(FavoriteSearchUsedByTypeInfo.MetaData.USER))) {
						return true;
					}
				}
			}
			return false;
		});
	}
}
