package com.renvorio.ris.client.lta.actions;

import com.renvorio.hap.base.datadriven.XBoolean;
import com.renvorio.hap.base.datadriven.XObservable;
import com.renvorio.hap.base.datadriven.XObserver;
import com.renvorio.hap.rcp.ListModel;

/**
 * observes given model for a list and surveys if the list is empty or not
 * 
 */
public class EnableWhenListModelContainsItems extends XObserver {
	
	/**
	 * The caller owns this flag; this observer only writes to it.
	 */
	private final XBoolean containsItems;

	public EnableWhenListModelContainsItems(XBoolean containsItems) {
		this.containsItems = containsItems;
	}

	/**
	 * returns if a list contains at least one item
	 * 
	 * @param list
	 * @return true if the list is not null and not empty
	 */
	public static boolean containsItems(ListModel list) {
		// Both a null list and an empty list count as containing no items.
		return (list != null) && (list.getSize() > 0);
	}

	@Override
	protected void update(XObservable observable, Object oldValue, int event) {
		Object o = observable.get();
		// Any other value, including null, leaves the flag unchanged rather than resetting it to
		// false.
		if (o instanceof ListModel) {
			ListModel list = (ListModel) o;
			containsItems.set(containsItems(list));
		}
	}
}
