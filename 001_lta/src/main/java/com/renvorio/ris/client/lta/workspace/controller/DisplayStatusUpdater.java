/*
 * Component updater for data loading. On display, it refreshes the display status of every active
 * study and then every comparison study in the diagnostic overview's composed study list.
 */
package com.renvorio.ris.client.lta.workspace.controller;

import com.renvorio.hap.dataloading.IComponentUpdater;
import com.renvorio.hap.dataloading.Results;
import com.renvorio.hap.dataloading.item.LoadableItem;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.textarea.controller.DiagnosticOverviewController;
import com.renvorio.ris.client.lta.textarea.dataloading.CurrentLoadedItemModel;
import com.renvorio.ris.client.lta.textarea.study.StudyDisplayUpdater;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.pacs.StudyImageViewerFactory;

import java.util.Collection;
import java.util.Collections;

public class DisplayStatusUpdater implements IComponentUpdater<LoadableItem> {
	
	/**
	 * Updates the display status of the active and comparison studies.
	 */

	@Override
	public Results<String> display(LoadableItem item) {
		// Skips all work and still reports SUCCESS when the system property disableTA is "true" or
		// the study image viewer is unavailable.
		if (!Boolean.getBoolean("disableTA") && StudyImageViewerFactory.isAvailable()) {
			// Checked before the overview lookup: with no loaded item the display fails with
			// CRITICAL_FAILURE.
			if(CurrentLoadedItemModel.getInstance().getLoadedItem()==null)
				return Results.CRITICAL_FAILURE;
			DiagnosticOverviewController diagnosticOverviewController = (DiagnosticOverviewController) DesktopController.getInstance().getComponent("diagnostic.overview");
			for (RequestedProcedure act : diagnosticOverviewController.getComposedStudyListController().getModel().getActiveStudies()) {
				StudyDisplayUpdater.getInstance().updateDisplayStatus(act);
			}
			for (RequestedProcedure comp : diagnosticOverviewController.getComposedStudyListController().getModel().getComparisonStudies()) {
				StudyDisplayUpdater.getInstance().updateDisplayStatus(comp);
			}
		}
		return Results.SUCCESS;
	}

	@Override
	public Results<String> clear() {
		// Nothing is held between displays, so clearing has nothing to undo.
		return Results.SUCCESS;
	}

	@Override
	public Collection<String> getRequiredData() {
		// Requests no data keys from the loader.
		return Collections.emptyList();
	}
	
}
