package com.renvorio.ris.client.lta.workspace.controller;

import com.renvorio.hap.dataloading.Results;
import com.renvorio.hap.dataloading.UpdateException;
import com.renvorio.hap.dataloading.item.LoadableItem;
import com.renvorio.hap.dataloading.threading.ExecutorSetup;
import com.renvorio.hap.dataloading.threading.ThreadType;
import com.renvorio.ris.client.lta.textarea.cycling.ExternalRequestedProcedureLoader;
import com.renvorio.ris.client.lta.textarea.dataloading.CurrentLoadedItemModel;
import com.renvorio.ris.client.platform.desktop.DesktopController;

import java.util.Arrays;
import java.util.Collection;

/**
 * Runs display and clear on the event thread against the desktop controller singleton.
 */
public class SlowCompleteExternalStudyTAUpdater extends CompleteExternalStudyTAUpdater {

    public SlowCompleteExternalStudyTAUpdater() {
        super(DesktopController.getInstance());
    }

    @ExecutorSetup(thread=ThreadType.EVENT)
    @Override
    public Results<String> clear() throws UpdateException, InterruptedException {
        return Results.SUCCESS;
    }

    /**
	 * Method executed on the event thread. Added comparisons are skipped;
	 * otherwise the study set UID of the currently loaded item is copied onto
	 * the given item before it is displayed.
	 *
	 * @param item
	 *            item to be updated
	 *
	 * @return Results
	 */
    @ExecutorSetup(thread=ThreadType.EVENT)
	@Override
	public Results<String> display(final LoadableItem item)
			throws UpdateException, InterruptedException {
		// Added comparisons are left untouched and not displayed by this updater.
		if (ExternalRequestedProcedureLoader.isAddedComparison(item))
			return Results.SUCCESS;
		// The external study joins the current study set before display. If no study set UID is
		// loaded, the item keeps its own.
		CurrentLoadedItemModel.getInstance().getStudySetDataUid()
				.ifPresent(item::setStudySetDataUID);
		return super.display(item);
	}

    @Override
    public Collection<String> getRequiredData() {
    	return Arrays.asList("IA_PACS_Additional_SeriesInstance", "slowCompleteExternalStudy");
    }
}
