/*
 * Stand-in for the host platform's meta data adapter factory (hap.dataloading.model): one method per kind of
 * item; each answers a default value (fixed, or computed from the meta data) unless a subclass overrides it.
 */
package com.renvorio.hap.dataloading.model;

import java.util.function.Function;

public class BaseMetaDataAdapterFactory<T> {

	private final Function<LoadableItemMetaData, T> defaultFunction;

	public BaseMetaDataAdapterFactory() {
		this(metaData -> null);
	}

	public BaseMetaDataAdapterFactory(T defaultValue) {
		this(metaData -> defaultValue);
	}

	public BaseMetaDataAdapterFactory(Function<LoadableItemMetaData, T> defaultFunction) {
		this.defaultFunction = defaultFunction;
	}

	protected T getDefaultValue(LoadableItemMetaData metaData) {
		return defaultFunction.apply(metaData);
	}

	public T createForTaskInstanceLoadableItem(TaskInstanceItemMetaData metaData) {
		return getDefaultValue(metaData);
	}

	public T createForRequestedProcedureLoadableItem(RequestedProcedureItemMetaData metaData) {
		return getDefaultValue(metaData);
	}

	public T createForExternalStudyLoadableItem(ExternalStudyItemMetaData metaData) {
		return getDefaultValue(metaData);
	}

	public T createForTeachingFileLoadableItem(TeachingFileItemMetaData metaData) {
		return getDefaultValue(metaData);
	}
}
