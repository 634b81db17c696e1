package com.renvorio.ris.client.lta.textarea.dataloading.adapter;

import com.renvorio.hap.dataloading.Results;
import com.renvorio.hap.dataloading.item.AbstractLoadableItem;
import com.renvorio.hap.dataloading.model.RequestedProcedureItemMetaData;
import com.renvorio.hap.dataloading.model.TaskInstanceItemMetaData;
import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.LtaExternalStudyItemMetaDataDecorator;
import com.renvorio.ris.client.lta.LtaMetaDataAdapterFactory;
import com.renvorio.ris.client.lta.LtaTeachingFileItemMetaDataDecorator;
import com.renvorio.ris.client.lta.textarea.dataloading.ExternalStudyLoadedItem;
import com.renvorio.ris.client.lta.textarea.dataloading.LoadedItem;
import com.renvorio.ris.client.lta.textarea.dataloading.RequestedProcedureLoadedItem;
import com.renvorio.ris.client.lta.textarea.dataloading.TaskInstanceLoadedItem;
import com.renvorio.ris.client.platform.ui.cycling.LtaLoadableItem;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

import java.util.List;

/**
 * Makes the loaded item of a cycle list item, by the kind of the item's meta data: a task item
 * becomes a TaskInstanceLoadedItem, a study item a RequestedProcedureLoadedItem, an external study
 * or teaching file item an ExternalStudyLoadedItem. The task or study is taken from the data
 * loaded for the item under the data key (a Results holding it, or a list of it, or the object
 * itself), else from the object the item was made of (for external studies: of its meta data). An
 * item opened from another item (a task of a comparison study) gets the loaded item of that item
 * as its parent. An item of studies merged into the item shown (for the image area) is loaded as
 * that item: the text area keeps showing it.
 */
public class LoadedItemAdapter<T extends LoadedItem> {

	private final LtaLoadableItem loadableItem;
	private final String dataKey;

	public LoadedItemAdapter(LtaLoadableItem loadableItem, String dataKey) {
		this.loadableItem = loadableItem;
		this.dataKey = dataKey;
	}

	@SuppressWarnings("unchecked")
	public T getLoadedItem() {
		return (T) adapt(loadableItem, dataKey);
	}

	private static LoadedItem adapt(final LtaLoadableItem loadable, String key) {
		if (loadable == null) {
			return null;
		}
		if (isMerged(loadable)) {
			return adapt((LtaLoadableItem) loadable.getParent(), key);
		}
		final DynamicClientModelObject object = extractObject(loadable, key);
		LoadedItem item = loadable.createMetaDataAdapter(new LtaMetaDataAdapterFactory<LoadedItem>(null) {

			@Override
			public LoadedItem createForTaskInstanceLoadableItem(TaskInstanceItemMetaData metaData) {
				return new TaskInstanceLoadedItem(loadable, object instanceof TaskInstance ? (TaskInstance) object : null);
			}

			@Override
			public LoadedItem createForRequestedProcedureLoadableItem(RequestedProcedureItemMetaData metaData) {
				return new RequestedProcedureLoadedItem(loadable, object instanceof RequestedProcedure ? (RequestedProcedure) object : null);
			}

			@Override
			public LoadedItem createForExternalStudyLoadableItem(LtaExternalStudyItemMetaDataDecorator metaData) {
				return new ExternalStudyLoadedItem(loadable,
						object instanceof RequestedProcedure ? (RequestedProcedure) object : metaData.getRequestedProcedure());
			}

			@Override
			public LoadedItem createForTeachingFileLoadableItem(LtaTeachingFileItemMetaDataDecorator metaData) {
				return new ExternalStudyLoadedItem(loadable,
						object instanceof RequestedProcedure ? (RequestedProcedure) object : metaData.getRequestedProcedure());
			}
		});
		if (item == null) {
			item = byObject(loadable, object);
		}
		AbstractLoadableItem parent = loadable.getParent();
		if (item != null && parent instanceof LtaLoadableItem && parent != loadable) {
			item.setParent(adapt((LtaLoadableItem) parent, key));
		}
		return item;
	}

	/**
	 * True for an item of studies under another item: its studies were merged into that item for
	 * the image area (to compare, add, swap or remove them). A task under another item is shown
	 * itself.
	 */
	public static boolean isMerged(AbstractLoadableItem item) {
		return item != null && item.getParent() instanceof LtaLoadableItem
				&& !(item.getMetaData() instanceof TaskInstanceItemMetaData);
	}

	/** For items without meta data: by the kind of the object. */
	private static LoadedItem byObject(LtaLoadableItem loadable, DynamicClientModelObject object) {
		if (object instanceof TaskInstance) {
			return new TaskInstanceLoadedItem(loadable, (TaskInstance) object);
		}
		if (object instanceof RequestedProcedure) {
			RequestedProcedure study = (RequestedProcedure) object;
			return study.isExternal() ? new ExternalStudyLoadedItem(loadable, study) : new RequestedProcedureLoadedItem(loadable, study);
		}
		return null;
	}

	private static DynamicClientModelObject extractObject(LtaLoadableItem loadable, String key) {
		Object data = key == null ? null : loadable.getData(key);
		if (data instanceof Results) {
			data = ((Results<?>) data).getValue();
		}
		if (data instanceof List && !((List<?>) data).isEmpty()) {
			data = ((List<?>) data).get(0);
		}
		if (data instanceof DynamicClientModelObject) {
			return (DynamicClientModelObject) data;
		}
		return loadable.getDynamicClientModelObject();
	}
}
