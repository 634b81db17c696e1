/*
 * Base for processing listeners that keep the cycle list toolbar buttons in step with data
 * processing. syncCycleListButton looks at the items just before and after the current UI index
 * and enables previous or next only if that neighbour is not being processed. A missing neighbour
 * leaves the button enabled. Subclasses call it from their processing callbacks.
 */
package com.renvorio.ris.client.lta.workspace.controller;

import com.renvorio.hap.cyclelist.CycleListController;
import com.renvorio.hap.cyclelist.ui.CycleListToolBarController;
import com.renvorio.hap.sdo.DataObject;
import com.renvorio.ris.client.lta.MetaDataUtil;
import com.renvorio.ris.client.platform.ui.cycling.LtaLoadableItem;
import com.renvorio.ris.client.workflow.IProcessingDataObjectListener;

/**
 * This class is the base class for all CycleListButton Listeners, and implements all their shared logic.
 *
 * @param <T> the type of the processed data objects
 */
abstract class CycleListButtonListener<T extends DataObject> implements IProcessingDataObjectListener<T> {
	
	protected final CycleListToolBarController cycleListToolBarController;
	protected final CycleListController cycleListController;
	
	protected CycleListButtonListener(final CycleListToolBarController cycleListToolBarController,
			final CycleListController cycleListController) {
		this.cycleListToolBarController = cycleListToolBarController;
		this.cycleListController = cycleListController;
	}
	
	protected final void syncCycleListButton() {
		// For example, at UI index 0 the previous index -1 is out of range, so previous is
		// enabled; at the last index, next is enabled the same way.
		int previousIndex = cycleListController.getUIIndex() - 1;
		int nextIndex = cycleListController.getUIIndex() + 1;

		if (previousIndex > -1 && previousIndex < cycleListController.uiSize()) {
			cycleListToolBarController.firePreviousButtonEnableChange(canBeEnabled(previousIndex));
		} else {
			cycleListToolBarController.firePreviousButtonEnableChange(true);
		}

		if (nextIndex > -1 && nextIndex < cycleListController.uiSize()) {
			cycleListToolBarController.fireNextButtonEnableChange(canBeEnabled(nextIndex));
		} else {
			cycleListToolBarController.fireNextButtonEnableChange(true);
		}
	}

	protected boolean canBeEnabled(final int index) {
		LtaLoadableItem item = (LtaLoadableItem) cycleListController.getUIItems().get(index);
	    // The item is enabled unless the processing adapter reports true; the adapter's result is
	    // cast to boolean.
	    return !(boolean) item.createMetaDataAdapter(MetaDataUtil.isProcessingAdapter());
	}
}
