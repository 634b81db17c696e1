/*
 * Stand-in for the host platform's RIS cycle list item: a loadable item described by its meta data (a task, a study,
 * an external study or a teaching file) and, when known, the model object it was made from. Without that object the
 * item's task or study is read from the in-memory server by the id its meta data holds. Two items of the same task,
 * study or other object (equal meta data) are the same item, as every open action makes a new item.
 */
package com.renvorio.ris.client.platform.ui.cycling;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.renvorio.hap.cyclelist.CycleListLoadableItem;
import com.renvorio.hap.dataloading.item.AbstractLoadableItem;
import com.renvorio.hap.dataloading.model.BaseMetaDataAdapterFactory;
import com.renvorio.hap.dataloading.model.LoadableItemMetaData;
import com.renvorio.hap.dataloading.model.RequestedProcedureItemMetaData;
import com.renvorio.hap.dataloading.model.TaskInstanceItemMetaData;
import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.hap.sdo.DataObject;
import com.renvorio.ris.common.server.InMemoryServer;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;

public class LtaLoadableItem extends CycleListLoadableItem {

	private final DynamicClientModelObject modelObject;
	private final Map<String, Object> contextData = new ConcurrentHashMap<>();

	public LtaLoadableItem(LoadableItemMetaData itemMetaData) {
		this(itemMetaData, null);
	}

	public LtaLoadableItem(LoadableItemMetaData itemMetaData, DynamicClientModelObject modelObject) {
		super(itemMetaData);
		this.modelObject = modelObject;
	}

	/** Makes the item a child of that root (or a root itself for null). */
	public void setRoot(AbstractLoadableItem root) {
		setParent(root);
	}

	/** Data about how the item was opened (e.g. "autoMerge"), handed on to what the item starts. */
	public Map<String, Object> getContextData() {
		return contextData;
	}

	public void setContextData(String key, Object value) {
		if (value == null) {
			contextData.remove(key);
		} else {
			contextData.put(key, value);
		}
	}

	/** The task or study of the item; null for other kinds of item or when the server holds none. */
	public DynamicClientModelObject getDynamicClientModelObject() {
		if (modelObject != null) {
			return modelObject;
		}
		DataObject stored = createMetaDataAdapter(new BaseMetaDataAdapterFactory<DataObject>() {
			@Override
			public DataObject createForTaskInstanceLoadableItem(TaskInstanceItemMetaData metaData) {
				return metaData.getTaskInstanceId() == null ? null
						: InMemoryServer.getInstance().get(RisTaskInstanceTypeInfo.MetaData.TYPE.getName(), metaData.getTaskInstanceId());
			}

			@Override
			public DataObject createForRequestedProcedureLoadableItem(RequestedProcedureItemMetaData metaData) {
				return metaData.getRequestedProcedureId() == null ? null
						: InMemoryServer.getInstance().get(RequestedProcedureTypeInfo.MetaData.TYPE.getName(),
								metaData.getRequestedProcedureId());
			}
		});
		return stored instanceof DynamicClientModelObject ? (DynamicClientModelObject) stored : null;
	}

	@Override
	public boolean equals(Object obj) {
		return obj == this || obj instanceof LtaLoadableItem && itemMetaData != null
				&& itemMetaData.equals(((LtaLoadableItem) obj).itemMetaData);
	}

	@Override
	public int hashCode() {
		return itemMetaData == null ? super.hashCode() : itemMetaData.hashCode();
	}
}
