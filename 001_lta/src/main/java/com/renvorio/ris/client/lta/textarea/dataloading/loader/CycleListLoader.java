/*
 * Makes one pass over the search list items of the given list item. Only LtaLoadableItem entries
 * that hold a dynamic model object get a result, and the number of items that got one is logged at
 * debug level.
 */
package com.renvorio.ris.client.lta.textarea.dataloading.loader;

import com.renvorio.hap.dataloading.IDataLoader;
import com.renvorio.hap.dataloading.Results;
import com.renvorio.hap.dataloading.Status;
import com.renvorio.hap.dataloading.UpdateException;
import com.renvorio.hap.dataloading.item.ListLoadableItem;
import com.renvorio.hap.dataloading.item.LoadableItem;
import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.ris.client.platform.ui.cycling.LtaLoadableItem;

import org.apache.log4j.Logger;

/**
 * Loads the list data of the cycle list's items: each item gets its task or study under
 * "ListData", from which the cycle list builds the patient data it shows.
 */
public class CycleListLoader implements IDataLoader<ListLoadableItem<? extends LoadableItem>> {

	private static final Logger log = Logger.getLogger(CycleListLoader.class);

	public static final String LIST_DATA = "ListData";

	@Override
	public void load(ListLoadableItem<? extends LoadableItem> item) throws UpdateException, InterruptedException {
		int loaded = 0;
		for (LoadableItem listItem : item.getAllSearchListItems()) {
			// Checked for each item, so a cancelled load stops between items; Thread.interrupted
			// also clears the flag, and the thrown exception reports the interruption instead.
			if (Thread.interrupted()) {
				throw new InterruptedException();
			}
			if (listItem instanceof LtaLoadableItem) {
				DynamicClientModelObject object = ((LtaLoadableItem) listItem).getDynamicClientModelObject();
				// Items without an object get no LIST_DATA entry rather than a failed result.
				if (object != null) {
					listItem.registerData(LIST_DATA, new Results<>(Status.SUCCESS, object));
					loaded++;
				}
			}
		}
		// E.g. "8 of 10" when two items are not LtaLoadableItem or hold no object.
		log.debug("List data loaded for " + loaded + " of " + item.getAllSearchListItems().size() + " cycle list items");
	}
}
