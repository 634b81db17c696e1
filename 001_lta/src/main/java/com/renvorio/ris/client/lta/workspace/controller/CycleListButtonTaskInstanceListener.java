/*
 * Disables the remove and ignore buttons while task instances are processed and enables them again
 * afterwards. Previous and next are resynchronised at both ends of processing.
 */
package com.renvorio.ris.client.lta.workspace.controller;

import com.renvorio.hap.cyclelist.CycleListController;
import com.renvorio.hap.cyclelist.ui.CycleListToolBarController;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

import java.util.List;

/**
 * 
 * A {@link com.renvorio.ris.client.workflow.IProcessingDataObjectListener} implementation to enable/disable
 * cycle-list buttons based on task instance object processing.
 */
class CycleListButtonTaskInstanceListener extends CycleListButtonListener<TaskInstance> {
	
	CycleListButtonTaskInstanceListener(final CycleListToolBarController cycleListToolBarController,
			final CycleListController cycleListController) {
		super(cycleListToolBarController, cycleListController);
	}

	@Override
	public void onProcessingStart(final List<TaskInstance> dataObjects) {
		// Syncing at start reflects the neighbouring items' processing state before the buttons
		// are locked.
		syncCycleListButton();
		cycleListToolBarController.fireRemoveButtonEnableChange(false);
		cycleListToolBarController.fireIgnoreButtonEnableChange(false);
	}

	@Override
	public void onProcessingFinished(final TaskInstance originalDataObjects, final TaskInstance processedDataObjects,
			final Throwable t) {
		syncCycleListButton();
		// Remove and ignore are re-enabled even when t is non-null, that is, when processing
		// failed.
		cycleListToolBarController.fireRemoveButtonEnableChange(true);
		cycleListToolBarController.fireIgnoreButtonEnableChange(true);
	}
}
