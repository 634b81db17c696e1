/*
 * Acts as a component updater with no view of its own: display passes the shown item to the
 * diagnostic workspace context, and clear passes null. Both always report success.
 */
package com.renvorio.ris.client.lta.textarea.dataloading.updater;

import com.renvorio.hap.dataloading.IComponentUpdater;
import com.renvorio.hap.dataloading.Results;
import com.renvorio.hap.dataloading.UpdateException;
import com.renvorio.hap.dataloading.item.LoadableItem;
import com.renvorio.ris.client.lta.workspace.controller.DiagnosticWorkspaceContext;
import com.renvorio.ris.client.platform.ui.cycling.LtaLoadableItem;

import java.util.Collection;
import java.util.Collections;

/**
 * Tells the diagnostic workspace context which cycle list item is shown, so that the context
 * information of the previous item is reset.
 */
public class LtaCyclingContextUpdater implements IComponentUpdater<LoadableItem> {

	@Override
	public Results<String> display(LoadableItem item) throws UpdateException, InterruptedException {
		// Items that are not LtaLoadableItem are passed as null, the same as clear.
		DiagnosticWorkspaceContext.getInstance().currentCycledItemChanged(item instanceof LtaLoadableItem ? (LtaLoadableItem) item : null);
		return Results.SUCCESS;
	}

	@Override
	public Results<String> clear() throws UpdateException, InterruptedException {
		DiagnosticWorkspaceContext.getInstance().currentCycledItemChanged(null);
		return Results.SUCCESS;
	}

	@Override
	public Collection<String> getRequiredData() {
		// Asks for no loaded data; it works from the item alone.
		return Collections.emptyList();
	}

	@Override
	public String toString() {
		return "LtaCyclingContextUpdater";
	}
}
