/*
 * Stand-in for the host platform's loadable item base (hap.dataloading.item): meta data, a data map, the item
 * it was opened from (its parent) and the study set it belongs to.
 */
package com.renvorio.hap.dataloading.item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.renvorio.hap.dataloading.model.BaseMetaDataAdapterFactory;
import com.renvorio.hap.dataloading.model.LoadableItemMetaData;

public abstract class AbstractLoadableItem implements LoadableItem {

	public final LoadableItemMetaData itemMetaData;

	private final String uid = UUID.randomUUID().toString();
	private final Map<String, Object> data = new HashMap<>();
	private AbstractLoadableItem parent;
	private String studySetDataUID = UUID.randomUUID().toString();

	protected AbstractLoadableItem(LoadableItemMetaData itemMetaData) {
		this.itemMetaData = itemMetaData;
	}

	@Override
	public LoadableItemMetaData getMetaData() {
		return itemMetaData;
	}

	/** Hands this item's meta data to the factory method for its kind (the default value when there is none). */
	public <T> T createMetaDataAdapter(BaseMetaDataAdapterFactory<T> factory) {
		return itemMetaData == null ? null : itemMetaData.createMetaDataAdapter(factory);
	}

	@Override
	public String getUid() {
		return uid;
	}

	@Override
	public synchronized void registerData(String key, Object value) {
		data.put(key, value);
	}

	@Override
	@SuppressWarnings("unchecked")
	public synchronized <T> T getData(String key) {
		return (T) data.get(key);
	}

	@Override
	public synchronized boolean hasData(String key) {
		return data.containsKey(key);
	}

	@Override
	public synchronized void removeData(String key) {
		data.remove(key);
	}

	public synchronized void clearDataMap() {
		data.clear();
	}

	/** The keys of the data held. */
	public synchronized List<String> getDataKeys() {
		return new ArrayList<>(data.keySet());
	}

	public AbstractLoadableItem getParent() {
		return parent;
	}

	public void setParent(AbstractLoadableItem parent) {
		this.parent = parent;
	}

	@Override
	public AbstractLoadableItem getRoot() {
		AbstractLoadableItem root = parent;
		while (root != null && root.getParent() != null) {
			root = root.getParent();
		}
		return root;
	}

	/** True when this item was not opened from another item. */
	public boolean isRoot() {
		return parent == null;
	}

	@Override
	public String getStudySetDataUID() {
		return studySetDataUID;
	}

	@Override
	public void setStudySetDataUID(String studySetDataUID) {
		this.studySetDataUID = studySetDataUID;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + itemMetaData + "]";
	}
}
