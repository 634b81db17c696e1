/*
 * Holds one study of this RIS as the loaded object. Its study list holds that study, or is empty
 * when there is none, and a data handler factory receives the item through its requested-procedure
 * method.
 */
package com.renvorio.ris.client.lta.textarea.dataloading;

import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.textarea.dataloading.handler.factory.IDataHandlerFactory;
import com.renvorio.ris.client.platform.ui.cycling.LtaLoadableItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A loaded study of this RIS.
 */
public class RequestedProcedureLoadedItem extends LoadedItem {

	private final RequestedProcedure requestedProcedure;

	/**
	 * The study may be null: LoadedItemAdapter passes null when the data loaded for the item is
	 * not a RequestedProcedure.
	 */
	public RequestedProcedureLoadedItem(LtaLoadableItem loadableItem, RequestedProcedure requestedProcedure) {
		super(loadableItem);
		this.requestedProcedure = requestedProcedure;
	}

	public RequestedProcedure getRequestedProcedure() {
		return requestedProcedure;
	}

	@Override
	public DynamicClientModelObject getLoadedObject() {
		return requestedProcedure;
	}

	@Override
	public List<RequestedProcedure> getRequestedProcedures() {
		// A new list on each call, so callers can change it without touching this item.
		List<RequestedProcedure> studies = new ArrayList<>();
		if (requestedProcedure != null) {
			studies.add(requestedProcedure);
		}
		return studies;
	}

	@Override
	public <T> T createDataHandler(IDataHandlerFactory<T> factory) {
		// ExternalStudyLoadedItem overrides this to reach its own factory method.
		return factory.createForRequestedProcedureLoadedItem(this);
	}
}
