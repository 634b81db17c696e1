/*
 * Makes external study and teaching file meta data reach overridable methods already wrapped in
 * LTA decorators. The final plain-type overloads only wrap and delegate. The decorator overloads
 * fall back to getDefaultValue, which is built from the constructor argument (null for the
 * no-argument constructor).
 */
package com.renvorio.ris.client.lta;

import com.renvorio.hap.dataloading.model.BaseMetaDataAdapterFactory;
import com.renvorio.hap.dataloading.model.ExternalStudyItemMetaData;
import com.renvorio.hap.dataloading.model.TeachingFileItemMetaData;

/**
 * Meta data adapter factory that wraps external study and teaching file
 * meta data in LTA decorators.
 */
public class LtaMetaDataAdapterFactory<T> extends BaseMetaDataAdapterFactory<T> {
	
	public LtaMetaDataAdapterFactory() {
		this(null);
	}

	public LtaMetaDataAdapterFactory(T defaulValue) {
		super(defaulValue);
	}
	
	public final T createForExternalStudyLoadableItem(
			ExternalStudyItemMetaData metaData) {
		return createForExternalStudyLoadableItem(new LtaExternalStudyItemMetaDataDecorator(metaData));
	}
	
	public T createForExternalStudyLoadableItem(
			LtaExternalStudyItemMetaDataDecorator metaData) {
		// Override to compute a result from the decorator's typed getters instead of the default.
		return getDefaultValue(metaData);
	}
	
	public final T createForTeachingFileLoadableItem(TeachingFileItemMetaData metaData) {
		return createForTeachingFileLoadableItem(new LtaTeachingFileItemMetaDataDecorator(metaData));
	}
		
	public T createForTeachingFileLoadableItem(LtaTeachingFileItemMetaDataDecorator metaData) {
		return getDefaultValue(metaData);
	}

}
