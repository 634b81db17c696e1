package com.renvorio.ris.client.lta.textarea.dataloading.handler.factory;

import com.renvorio.hap.cyclelist.data.CycleListData;
import com.renvorio.ris.client.lta.textarea.dataloading.LoadedItem;
import com.renvorio.ris.client.lta.textarea.dataloading.adapter.CycleListDataAdapter;
import com.renvorio.ris.client.platform.ui.cycling.LtaLoadableItem;

/**
 * Small data handlers used on loaded items.
 */
public final class DataHandlers {

	private DataHandlers() {
	}

	/**
	 * The cycle list data of the item: what its cycle list item holds, else made from its task or
	 * study. Null for a null item.
	 */
	public static CycleListData getCycleListData(LoadedItem item) {
		if (item == null) {
			return null;
		}
		LtaLoadableItem loadable = item.getLoadableItem();
		if (loadable != null && loadable.getCycleListData() != null) {
			return loadable.getCycleListData();
		}
		return item.createDataHandler(DataHandlerFactoryBuilder.createForClass(CycleListData.class)
				.withForTaskInstance(CycleListDataAdapter::extract)
				.withForRequestedProcedure(CycleListDataAdapter::extract)
				.withForExternalStudy(CycleListDataAdapter::extract)
				.build());
	}

	/** Puts the value into the data map of the loaded task; other items are left alone. */
	public static void putInTaskInstanceDataMap(LoadedItem item, String key, Object value) {
		if (item == null) {
			return;
		}
		item.createDataHandler(DataHandlerFactoryBuilder.create().withForTaskInstance(task -> {
			if (task.getDataMap() != null) {
				task.getDataMap().put(key, value);
			}
			return null;
		}).build());
	}
}
