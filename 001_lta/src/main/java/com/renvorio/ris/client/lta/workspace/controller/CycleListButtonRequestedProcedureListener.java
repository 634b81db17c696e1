/*
 * Resynchronises the previous and next buttons and re-enables remove once a requested procedure
 * finishes processing. The start callback does nothing, so no button is disabled while a procedure
 * is processed.
 */
package com.renvorio.ris.client.lta.workspace.controller;

import com.renvorio.hap.cyclelist.CycleListController;
import com.renvorio.hap.cyclelist.ui.CycleListToolBarController;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;

import java.util.List;

/**
 * 
 * A {@link com.renvorio.ris.client.workflow.IProcessingDataObjectListener} implementation to enable/disable
 * cycle-list buttons based on requested procedure object processing.
 */
class CycleListButtonRequestedProcedureListener extends CycleListButtonListener<RequestedProcedure> {
	
	CycleListButtonRequestedProcedureListener(final CycleListToolBarController cycleListToolBarController,
			final CycleListController cycleListController) {
		super(cycleListToolBarController, cycleListController);
	}

	@Override
	public void onProcessingStart(final List<RequestedProcedure> dataObjects) {
		// NOOP
	}

	@Override
	public void onProcessingFinished(final RequestedProcedure originalDataObjects,
			final RequestedProcedure processedDataObjects, final Throwable t) {
		syncCycleListButton();
		// The ignore button is left untouched here, unlike in the task instance listener.
		cycleListToolBarController.fireRemoveButtonEnableChange(true);
	}
}
