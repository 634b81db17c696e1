/* Stand-in for the host platform's cycle list item: a loadable item with the patient data the cycle list shows for it. */
package com.renvorio.hap.cyclelist;

import com.renvorio.hap.cyclelist.data.CycleListData;
import com.renvorio.hap.dataloading.item.AbstractLoadableItem;
import com.renvorio.hap.dataloading.model.LoadableItemMetaData;

public abstract class CycleListLoadableItem extends AbstractLoadableItem {

	private volatile CycleListData cycleListData;

	protected CycleListLoadableItem(LoadableItemMetaData itemMetaData) {
		super(itemMetaData);
	}

	public CycleListData getCycleListData() {
		return cycleListData;
	}

	public void setCycleListData(CycleListData cycleListData) {
		this.cycleListData = cycleListData;
	}
}
