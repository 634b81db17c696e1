package com.renvorio.ris.client.lta.textarea.dataloading.handler.factory;

import com.renvorio.ris.client.lta.textarea.dataloading.ExternalStudyLoadedItem;
import com.renvorio.ris.client.lta.textarea.dataloading.RequestedProcedureLoadedItem;
import com.renvorio.ris.client.lta.textarea.dataloading.TaskInstanceLoadedItem;

/**
 * Creates what a caller needs for the kind of loaded item at hand (see LoadedItem.createDataHandler).
 */
public interface IDataHandlerFactory<T> {

	T createForTaskInstanceLoadedItem(TaskInstanceLoadedItem item);

	T createForRequestedProcedureLoadedItem(RequestedProcedureLoadedItem item);

	T createForExternalStudyLoadedItem(ExternalStudyLoadedItem item);
}
