package com.renvorio.ris.client.lta.textarea.dataloading;

import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.textarea.dataloading.handler.factory.IDataHandlerFactory;
import com.renvorio.ris.client.platform.ui.cycling.LtaLoadableItem;

/**
 * A loaded study of an external archive (or a teaching file), held as a requested procedure that
 * is not stored in this RIS.
 */
public class ExternalStudyLoadedItem extends RequestedProcedureLoadedItem {

	public ExternalStudyLoadedItem(LtaLoadableItem loadableItem, RequestedProcedure requestedProcedure) {
		super(loadableItem, requestedProcedure);
	}

	@Override
	public boolean isRemote() {
		return true;
	}

	@Override
	public <T> T createDataHandler(IDataHandlerFactory<T> factory) {
		return factory.createForExternalStudyLoadedItem(this);
	}
}
