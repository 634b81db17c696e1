/*
 * Shows an item's relevant prior studies in the diagnostic overview. display returns SUCCESS
 * without doing anything if the disableTA system property is set or the item needs no data. It
 * returns CRITICAL_FAILURE if no item is loaded in CurrentLoadedItemModel. Otherwise it queues
 * work on the Swing event thread that builds StudyListData, logs the relevant study UIDs and
 * passes the lists and display strategy to the diagnostic overview controller. That queued work
 * then starts linked-procedure event listening on the loaded item model. Required data depend on
 * the item's metadata, and editable QC tasks need none.
 */
package com.renvorio.ris.client.lta.workspace.controller;

import com.renvorio.hap.cyclelist.data.DisplayStrategy;
import com.renvorio.hap.cyclelist.loading.LoadingData;
import com.renvorio.hap.dataloading.IComponentUpdater;
import com.renvorio.hap.dataloading.Results;
import com.renvorio.hap.dataloading.UpdateException;
import com.renvorio.hap.dataloading.item.AbstractLoadableItem;
import com.renvorio.hap.dataloading.model.BaseMetaDataAdapterFactory;
import com.renvorio.hap.dataloading.model.TaskInstanceItemMetaData;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.textarea.controller.DiagnosticOverviewController;
import com.renvorio.ris.client.lta.textarea.dataloading.CurrentLoadedItemModel;
import com.renvorio.ris.client.lta.textarea.studylist.StudyListData;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.platform.ui.cycling.LtaLoadableItem;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public class PriorsUpdater implements IComponentUpdater<LtaLoadableItem> {

    protected static final Logger log = Logger.getLogger(PriorsUpdater.class);

    @Override
    public Results<String> clear() {
        return Results.SUCCESS;
    }

    @Override
    public Results<String> display(LtaLoadableItem item) throws UpdateException {
        // Boolean.getBoolean is true only when the system property "disableTA" equals "true",
        // ignoring case.
        if (Boolean.getBoolean("disableTA"))
            return Results.SUCCESS;

        Collection<String> requiredData = getRequiredData(item);
        // Empty for editable QC task instances, which therefore get no priors display.
        if (requiredData.isEmpty())
            return Results.SUCCESS;

        // Checked again inside the queued task, since the loaded item can be cleared before that
        // task runs.
        if (CurrentLoadedItemModel.getInstance().getLoadedItem() == null) {
            log.warn("CurrentLoadedItemModel is null! should have been set by TextAreaUpdater?");
            return Results.CRITICAL_FAILURE;
        }

        // The method returns SUCCESS as soon as the work is queued, so failures in the queued work
        // never reach the caller.
        SwingUtilities.invokeLater(() -> {
            if (CurrentLoadedItemModel.getInstance().getLoadedItem() == null) {
                log.warn("CurrentLoadedItemModel is null! should have been set by TextAreaUpdater?");
                return;
            }

            StudyListData studyListData = new StudyListData(item);

            List<RequestedProcedure> relevantStudies = studyListData.getRelevantStudies();
            int size = relevantStudies.size();
            // Example: two relevant studies produce "Relevant studies (2) - uid1 - uid2".
            StringBuilder relevantLog = new StringBuilder("Relevant studies (").append(size).append(")");
            for (RequestedProcedure relevant : relevantStudies) {
                relevantLog.append(" - ").append(relevant.getStudyUID());
            }
            log.info(relevantLog.toString());

            DisplayStrategy displayStrategy = (DisplayStrategy) item.getData("displayStrategy");
            DiagnosticOverviewController diagnosticOverviewController =
                (DiagnosticOverviewController) DesktopController.getInstance().
                getComponent("diagnostic.overview");

            diagnosticOverviewController.displayStudyLists(studyListData, displayStrategy);

            // Listening starts only after the study lists have been handed to the controller.
            CurrentLoadedItemModel.getInstance().startLinkedProcedureEventListening(
                studyListData.getSplitMergeHandler().getWrappedHandler());
        });
        return Results.SUCCESS;
    }

    @SuppressWarnings("unchecked")
    protected Results<LoadingData> getLoadingData(LtaLoadableItem item) {
        // Unchecked cast: the caller relies on the "LoadingData" entry being a Results of
        // LoadingData.
        return (Results<LoadingData>) item.getData("LoadingData");
    }

    @Override
    public Collection<String> getRequiredData() {
        return Arrays.asList("RequestedProcedureData", "LoadingData",
            "additionalComparisons");
    }

    public Collection<String> getRequiredData(AbstractLoadableItem item) {
        // Only task-instance metadata is handled here; the full list from getRequiredData() is
        // passed to the base factory.
        return item.itemMetaData.createMetaDataAdapter(new BaseMetaDataAdapterFactory<Collection<String>>(getRequiredData()) {
            @Override
            public Collection<String> createForTaskInstanceLoadableItem(TaskInstanceItemMetaData metaData) {
                // All three conditions must hold (editable, activity named, QC activity) for the
                // empty list; any other task gets the full list.
                if (metaData.isEditable() && (metaData.getActivityName() != null)
                    && metaData.getActivityName().isQc()) {
                    return Collections.emptyList(); // no priors dependencies for editable QC tasks
                } else {
                    return PriorsUpdater.this.getRequiredData();
                }
            }
        });
    }

    @Override
    public String toString() {
        return "PriorsUpdater";
    }
}
