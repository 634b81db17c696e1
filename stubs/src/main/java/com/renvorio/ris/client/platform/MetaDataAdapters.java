/* Stand-in for the host platform's adapters of loadable item meta data: the id, or the object reference, of the task or requested procedure an item stands for. */
package com.renvorio.ris.client.platform;

import com.renvorio.hap.dataloading.model.BaseMetaDataAdapterFactory;
import com.renvorio.hap.dataloading.model.RequestedProcedureItemMetaData;
import com.renvorio.hap.dataloading.model.TaskInstanceItemMetaData;
import com.renvorio.hap.sdo.model.LongIdentity;
import com.renvorio.hap.sdo.model.ObjectReference;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;

public final class MetaDataAdapters {

	private MetaDataAdapters() {
	}

	/** The task's or requested procedure's id; null for other items. */
	public static BaseMetaDataAdapterFactory<Long> toId() {
		return new BaseMetaDataAdapterFactory<Long>() {
			@Override
			public Long createForTaskInstanceLoadableItem(TaskInstanceItemMetaData metaData) {
				return metaData.getTaskInstanceId();
			}

			@Override
			public Long createForRequestedProcedureLoadableItem(RequestedProcedureItemMetaData metaData) {
				return metaData.getRequestedProcedureId();
			}
		};
	}

	/** The reference of the task or requested procedure; null for other items. */
	public static BaseMetaDataAdapterFactory<ObjectReference> toObjectReference() {
		return new BaseMetaDataAdapterFactory<ObjectReference>() {
			@Override
			public ObjectReference createForTaskInstanceLoadableItem(TaskInstanceItemMetaData metaData) {
				return metaData.getTaskInstanceId() == null ? null
						: new ObjectReference(RisTaskInstanceTypeInfo.MetaData.TYPE, new LongIdentity(metaData.getTaskInstanceId()));
			}

			@Override
			public ObjectReference createForRequestedProcedureLoadableItem(RequestedProcedureItemMetaData metaData) {
				return metaData.getRequestedProcedureId() == null ? null
						: new ObjectReference(RequestedProcedureTypeInfo.MetaData.TYPE,
								new LongIdentity(metaData.getRequestedProcedureId()));
			}
		};
	}
}
