package com.renvorio.ris.client.lta;

import com.renvorio.hap.dataloading.model.BaseMetaDataAdapterFactory;
import com.renvorio.ris.client.platform.MetaDataAdapters;
import com.renvorio.ris.client.workflow.ProcessingContext;

/**
 * Adapter meant for checking whether LoadableItemMetaData is being processed by the client
 */
public class ProcessingAdapter extends BaseMetaDataAdapterFactory<Boolean>{

	public ProcessingAdapter() {
		// The ProcessingContext singleton is queried each time the adapter is applied, so the
		// result reflects processing state at that moment.
		super(metaData -> ProcessingContext.getInstance().isProcessing( metaData.createMetaDataAdapter(MetaDataAdapters.toObjectReference())));
	}  
}
