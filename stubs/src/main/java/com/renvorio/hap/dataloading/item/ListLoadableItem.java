/*
 * Stand-in for the host platform's list item (hap.dataloading.item): loads data for several items at once.
 */
package com.renvorio.hap.dataloading.item;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ListLoadableItem<T extends LoadableItem> extends AbstractLoadableItem {

	private final List<T> items;

	public ListLoadableItem(List<? extends T> items) {
		super(null);
		this.items = Collections.unmodifiableList(new ArrayList<>(items));
	}

	public List<T> getAllSearchListItems() {
		return items;
	}
}
