/*
 * Stand-in for the host platform's data loader factory (hap.dataloading.model): makes the loader for items of
 * each kind. Factories are declared at the extension point com.renvorio.hap.dataloading.dataLoaderFactories
 * (element "factory", attribute "class").
 */
package com.renvorio.hap.dataloading.model;

import java.util.List;

public interface IDataLoaderFactory<T> {

	T createForExternalStudyLoadableItem(ExternalStudyItemMetaData metaData);

	T createForTeachingFileLoadableItem(TeachingFileItemMetaData metaData);

	T createForExternalStudyLoadableItem(List<ExternalStudyItemMetaData> metaData);

	T createForTeachingFileLoadableItem(List<TeachingFileItemMetaData> metaData);

	T createForRequestedProcedureLoadableItem(List<RequestedProcedureItemMetaData> metaData);

	T createForTaskInstanceLoadableItem(List<TaskInstanceItemMetaData> metaData);
}
