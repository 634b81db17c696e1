/*
 * Holds one shared list of favorite searches for the current user and tells registered controllers
 * when it changes. Creation registers it on the global event bus, seeds a blank entry and starts a
 * background load, whose results are appended after that entry. A user-switch event clears and
 * reloads the list. Controllers change the list through the add, update and delete methods, then
 * call notifyFavoriteSearchListChangeExcept so the other controllers refresh.
 */
package com.renvorio.ris.client.lta.searcharea.view.favoritesearch;

import com.renvorio.hap.ext.mvp.AppContext;
import com.renvorio.hap.ext.mvp.event.Subscriber;
import com.renvorio.hap.ext.mvp.util.Task;
import com.renvorio.ris.client.lta.listarea.model.FavoriteSearch;
import com.renvorio.ris.client.lta.searcharea.FavoriteSearchController;
import com.renvorio.ris.client.lta.searcharea.FavoriteSearchDataManager;
import com.renvorio.ris.client.lta.switchuser.RefreshDataAfterSwitchPerformerEvent;
import com.renvorio.ris.common.workschema.QueryListType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class FavoriteSearchDataInstance {

	private static final Logger log = Logger.getLogger(FavoriteSearchDataInstance.class);

	/**
	 * Created eagerly when the class loads, so the first load starts at first use of the class.
	 */
	private static final FavoriteSearchDataInstance INSTANCE = new FavoriteSearchDataInstance();

	private final List<FavoriteSearch> favoriteSearchList = new ArrayList<>();
	private final List<FavoriteSearchController> controllers = new ArrayList<>();
	/**
	 * Set once a load has delivered results; from then on, newly added controllers are notified on
	 * registration.
	 */
	private boolean queryDataFinished = false;
	/**
	 * Counts started loads so that only the newest load's results are kept.
	 */
	private int queryGeneration = 0;

	private FavoriteSearchDataInstance() {
		AppContext.getCurrentContext().getGlobalEventBus().registerController(this);
		prepareDummy();
		queryData();
	}

	public static FavoriteSearchDataInstance getInstance() {
		return INSTANCE;
	}

	public void addController(FavoriteSearchController controller) {
		controllers.add(controller);
		// A controller added after loading gets its update at once; one added earlier is notified
		// from succeeded.
		if (queryDataFinished) {
			controller.onFavoriteSearchListUpdated();
		}
	}

	public void notifyFavoriteSearchListChangeExcept(FavoriteSearchController fromController) {
		// The controller that made the change is excluded by equals comparison.
		controllers.stream().filter(controller -> !controller.equals(fromController))
				.forEach(controller -> controller.onFavoriteSearchListUpdated());
	}

	public List<FavoriteSearch> getFavoriteSearchList() {
		return Collections.unmodifiableList(favoriteSearchList);
	}

	public void addFavoriteSearch(FavoriteSearch newFavoriteSearch) {
		favoriteSearchList.add(newFavoriteSearch);
	}

	public void updateFavoriteSearch(FavoriteSearch savedFavoriteSearch) {
		for (int i = 0; i < favoriteSearchList.size(); i++) {
			// Matches by object reference, which must be non-null on the argument; the first match
			// is replaced, and with no match the list is unchanged.
			if (savedFavoriteSearch.getObjectReference().equals(favoriteSearchList.get(i).getObjectReference())) {
				favoriteSearchList.set(i, savedFavoriteSearch);
				break;
			}
		}
	}

	public Optional<FavoriteSearch> deleteFavoriteSearch(String favoriteSearchName) {
		for (Iterator<FavoriteSearch> iterator = favoriteSearchList.iterator(); iterator.hasNext();) {
			FavoriteSearch favoriteSearch = iterator.next();
			// Matched by label with a null-safe comparison; only the first entry with that label
			// is removed and returned.
			if (StringUtils.equals(favoriteSearch.getLabel(), favoriteSearchName)) {
				iterator.remove();
				return Optional.of(favoriteSearch);
			}
		}
		return Optional.empty();
	}

	private void queryData() {
		final int generation = ++queryGeneration;
		new Task<List<FavoriteSearch>, Void>() {
			@Override
			protected List<FavoriteSearch> doInBackground() throws Exception {
				log.info("Begin to load favorite search list from DB."); //$NON-NLS-1$
				return FavoriteSearchDataManager.getInstance().getAllFavoriteSearchesForCurrentUser();
			}

			@Override
			protected void succeeded(List<FavoriteSearch> results) {
				log.info("Load favorite search finished."); //$NON-NLS-1$
				// A refresh during a load bumps queryGeneration. With loads 1 and 2 running, load
				// 1 finishing sees 1 != 2 and its results are dropped.
				if (generation != queryGeneration) {
					return;
				}
				favoriteSearchList.addAll(results);
				queryDataFinished = true;
				controllers.forEach(controller -> controller.onFavoriteSearchListUpdated());
			}
		}.execute();
	}

	// Blank entry without object reference, used as the "no selection" item
	private void prepareDummy() {
		FavoriteSearch dummyFavoriteSearch = new FavoriteSearch(QueryListType.STUDYLIST, " "); //$NON-NLS-1$
		dummyFavoriteSearch.setSimpleMode(true);
		favoriteSearchList.add(dummyFavoriteSearch);
	}

	@Subscriber(RefreshDataAfterSwitchPerformerEvent.class)
	public void refresh() {
		favoriteSearchList.clear();
		prepareDummy();
		queryData();
	}
}
