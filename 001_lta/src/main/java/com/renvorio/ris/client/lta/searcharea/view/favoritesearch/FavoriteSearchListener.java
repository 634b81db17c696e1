/*
 * Callbacks through which the combo renderer and save dialog report delete, add and update
 * requests by name.
 */
package com.renvorio.ris.client.lta.searcharea.view.favoritesearch;

public interface FavoriteSearchListener {

	void deleteFavoriteSearch(String favoriteSearchName);

	boolean addFavoriteSearch(String favoriteSearchName);

	boolean updateFavoriteSearch(String favoriteSearchName);
}
