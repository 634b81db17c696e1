/* Stand-in for the host platform's callback of a data loader, told on the event thread with the loaded objects. */
package com.renvorio.ris.client.platform.dataloading.loader;

import java.util.List;

import com.renvorio.hap.sdo.DataObject;

public interface IDataLoadedCallback {

	void onDataLoaded(List<DataObject> data);
}
