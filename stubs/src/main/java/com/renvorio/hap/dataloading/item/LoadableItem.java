/*
 * Stand-in for the host platform's loadable item (hap.dataloading.item): an item of the cycle list with its
 * meta data and a map of the data loaded for it.
 */
package com.renvorio.hap.dataloading.item;

import com.renvorio.hap.dataloading.model.LoadableItemMetaData;

public interface LoadableItem {

	LoadableItemMetaData getMetaData();

	/** A unique id of this item. */
	String getUid();

	void registerData(String key, Object value);

	<T> T getData(String key);

	boolean hasData(String key);

	void removeData(String key);

	/** The topmost item this item was opened from, or null when it was not opened from another item. */
	AbstractLoadableItem getRoot();

	String getStudySetDataUID();

	void setStudySetDataUID(String studySetDataUID);
}
