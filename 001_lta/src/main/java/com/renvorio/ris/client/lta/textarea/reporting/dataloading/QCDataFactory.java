/*
 * Builds the QC data for each kind of loaded item through the data handler factory callbacks. Only
 * a task item passes its task on. Requested procedure and external study items get data with a
 * null task, so isQC is false for them. isQC is worked out again on every call, from the task's
 * activity name at that moment.
 */
package com.renvorio.ris.client.lta.textarea.reporting.dataloading;

import com.renvorio.ris.client.lta.textarea.dataloading.ExternalStudyLoadedItem;
import com.renvorio.ris.client.lta.textarea.dataloading.RequestedProcedureLoadedItem;
import com.renvorio.ris.client.lta.textarea.dataloading.TaskInstanceLoadedItem;
import com.renvorio.ris.client.lta.textarea.dataloading.handler.factory.IDataHandlerFactory;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.workflow.model.task.ActivityName;

/**
 * Makes the QC data of a loaded item (see LoadedItem.createDataHandler).
 */
public final class QCDataFactory implements IDataHandlerFactory<IQCData> {

	private QCDataFactory() {
	}

	public static QCDataFactory create() {
		return new QCDataFactory();
	}

	@Override
	public IQCData createForTaskInstanceLoadedItem(TaskInstanceLoadedItem item) {
		return data(item.getTaskInstance());
	}

	@Override
	public IQCData createForRequestedProcedureLoadedItem(RequestedProcedureLoadedItem item) {
		return data(null);
	}

	@Override
	public IQCData createForExternalStudyLoadedItem(ExternalStudyLoadedItem item) {
		return data(null);
	}

	private static IQCData data(final TaskInstance taskInstance) {
		return new IQCData() {
			@Override
			public boolean isQC() {
				// A null task gives no activity and so false; otherwise the activity that fromName
				// returns decides through its own isQc.
				ActivityName activity = taskInstance == null ? null : ActivityName.fromName(taskInstance.getActivityName());
				return activity != null && activity.isQc();
			}

			@Override
			public TaskInstance getTaskInstance() {
				return taskInstance;
			}
		};
	}
}
