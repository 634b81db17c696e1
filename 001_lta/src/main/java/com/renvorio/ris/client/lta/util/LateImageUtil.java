/*
 * Tracks, for each loadable item in the cycle list, the study UIDs for which late images arrived,
 * and uses this to warn the user before completing. The state is a static map keyed by an
 * identifier built from the item's metadata. For local items the check is only a lookup in this
 * map. For remote task instances the task is reloaded with its procedures' PACS details, and any
 * study whose image count changed is recorded. getLateImageWarningDialogResult shows the warning
 * dialog when needed. Choosing reload calls refreshItem, which refreshes the active studies and
 * clears the item's entry. The task reloader lives in a lazily created singleton and can be
 * replaced through its setter.
 */
package com.renvorio.ris.client.lta.util;

import com.renvorio.hap.dataloading.item.AbstractLoadableItem;
import com.renvorio.hap.dataloading.model.BaseMetaDataAdapterFactory;
import com.renvorio.hap.dataloading.model.ExternalStudyItemMetaData;
import com.renvorio.hap.dataloading.model.LoadableItemMetaData;
import com.renvorio.hap.dataloading.model.RequestedProcedureItemMetaData;
import com.renvorio.hap.dataloading.model.TaskInstanceItemMetaData;
import com.renvorio.hap.dataloading.model.TeachingFileItemMetaData;
import com.renvorio.hap.sdo.DataAccessService;
import com.renvorio.hap.sdo.DataObject;
import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.ris.client.domainmodel.ris.DisplayStatus;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.textarea.controller.DiagnosticOverviewController;
import com.renvorio.ris.client.lta.textarea.view.LateImageWarningDialog;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.platform.ui.cycling.LtaLoadableItem;
import com.renvorio.ris.client.platform.ui.cycling.RisCycleListController;
import com.renvorio.ris.client.workflow.lateimage.LateImageResult;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;
import com.renvorio.ris.common.workflow.services.ITaskInstanceRetrievalService;
import com.google.common.collect.Sets;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A util class to handle the dialog with user option.
 */
public class LateImageUtil {
    
    /**
     * Holder class: the singleton and its default reloader are only created when getInstance is
     * first called.
     */
    private static class LateImageUtilLoader {
        private static final LateImageUtil LATE_IMAGE_UTIL = new LateImageUtil();
    }

    /**
     * Returns empty when the task cannot be reloaded; callers then treat it as "no late image".
     */
    @FunctionalInterface
    interface TaskInstanceReloader {
        Optional<TaskInstance> reloadTaskInstance(TaskInstance taskInstance);
    }

    private final static Logger log = LoggerFactory.getLogger(LateImageUtil.class);

    /**
     * Key : loadable item identifier, value : UIDs of the studies with late images
     */
    private static final Map<String, Set<String>> lateImageArrivedCacheMap = new HashMap<>();
    /**
     * Looked up from the platform on first use and cached afterwards.
     */
    private static ITaskInstanceRetrievalService taskInstanceRetrievalService;
    
    private LateImageUtil(){
        // The default reloader loads the task by id and provider code using a select clause that
        // includes requested procedures and their PACS study details. It returns the first root
        // object only if that object is a TaskInstance.
        setTaskInstanceReloader(taskInstance -> {
            Snapshot taskSnapshot = getTaskInstanceRetrievalService().loadTaskInstance(
                            taskInstance.getId(),
                            getSelectClauseLateImageCheck(),
                            taskInstance.getProviderCode());
            List<DataObject> loadedTaskInstances = DataAccessService.getRootObjects(taskSnapshot);
            if (!loadedTaskInstances.isEmpty() && loadedTaskInstances.get(0) instanceof TaskInstance) {
                return Optional.of( (TaskInstance)loadedTaskInstances.get(0));
            } else {
                return Optional.empty();
            }
        });
    }
    
    /**
     * Assigned by the constructor above, even though it is declared after it; the setter can swap
     * it later.
     */
    private TaskInstanceReloader taskInstanceReloader;

    public void setTaskInstanceReloader(TaskInstanceReloader taskInstanceReloader) {
        this.taskInstanceReloader = taskInstanceReloader;
    }

    public Optional<TaskInstance> reloadTaskInstance(TaskInstance taskInstance){
        return taskInstanceReloader.reloadTaskInstance(taskInstance);
    }
    
    static LateImageUtil getInstance() {
        return LateImageUtilLoader.LATE_IMAGE_UTIL;
    }
    
    /**
     * @return true if have late image
     */
    public static boolean isLateImageExisted() {
    	// Returns false when no current LTA item exists or the item has no recorded UIDs.
    	return getCycleListController().getCurrentLtaLoadableItem()
    			.map(LateImageUtil::containLateImageArriveValue)
    			.orElse(false);
    }

    /**
     * @return true if have late image
     */
    public static boolean isLateImageExisted(final TaskInstance currentTaskInstance) {
        // A null or non-remote task falls back to the cache lookup for the current item. Only
        // remote tasks are reloaded.
        if (currentTaskInstance == null || !currentTaskInstance.isRemote()) {
            return isLateImageExisted();
        } else {
            Optional<TaskInstance> reloadTask = LateImageUtil.getInstance().reloadTaskInstance(currentTaskInstance);
            if (!reloadTask.isPresent()) {
                return false;
            } else {
                final List<String> changedStudies = reloadTask.get().getRequestedProcedures().stream()
                        .filter(rp -> isNrOfImagesChanged(rp, currentTaskInstance.getRequestedProcedureList()))
                        .map(RequestedProcedure::getStudyUID)
                        .collect(Collectors.toList());
                final Optional<LtaLoadableItem> currentLtaLoadableItem = getCycleListController().getCurrentLtaLoadableItem();
                // Changed studies are only recorded when a current item exists. The return value
                // still reports the change when nothing could be recorded.
                if (!changedStudies.isEmpty() && currentLtaLoadableItem.isPresent()){
                    changedStudies.forEach( changedStudyUid -> addLateImageArriveValue(currentLtaLoadableItem.get(), changedStudyUid) );
                }
                return !changedStudies.isEmpty();
            }
        }
    }

    /**
     * Compares image counts with the first current procedure that has the same study UID. For
     * example, 10 images before and 12 after counts as changed. A study that is only in the
     * reloaded task does not count.
     */
    private static boolean isNrOfImagesChanged(final RequestedProcedure reloadedRP, final List<RequestedProcedure> currentActiveStudies) {
        final Optional<RequestedProcedure> affectedRP = currentActiveStudies.stream()
                .filter(rp -> rp.getStudyUID().equals(reloadedRP.getStudyUID()))
                .findFirst();

        return affectedRP.isPresent()
                && (getNrOfImages(affectedRP.get()) != getNrOfImages(reloadedRP));
    }

    private static long getNrOfImages(RequestedProcedure rp) {
        // Missing PACS details count as 0 images, so a change from no details to 5 images is
        // reported as a change.
        return rp.getPacsStudyDetails() == null ? 0 : rp.getPacsStudyDetails().getNumberOfImages();
    }

    private static RisCycleListController getCycleListController() {
        return RisCycleListController.getInstance();
    }

    /**
     * Display popup which informs about early or later arrived images.
     *
     * @return the user's choice, or COMPLETEANYWAY if there is no late image.
     */
    public static LateImageResult getLateImageWarningDialogResult() {
        // The dialog is only shown when the current item already has recorded late images. Any
        // answer other than reload or cancel falls through to COMPLETEANYWAY.
        if (isLateImageExisted()){
            // Get current item before showing dialog
            final LateImageWarningDialog lateImageDialog = new LateImageWarningDialog(JRisPlatform.getPlatform().getParentFrame());
            final AbstractLoadableItem currentItem = getCycleListController().getCurrentItem();
            // currentItem is fetched only for this log line.
            log.info("showing late image popup. lateImageArrivedCacheMap={}, currentItem={}, currentItemMetaData={}",
                    lateImageArrivedCacheMap, currentItem, currentItem.getMetaData());

            lateImageDialog.popup();
            final int actionValue = lateImageDialog.getActionValue();
            if(lateImageDialog.isReloadImage(actionValue)){
                // The refresh happens before RELOADIMAGE is returned, so callers see the cache for
                // the item already cleared.
                refreshItem();
                return LateImageResult.RELOADIMAGE;
            } else if(lateImageDialog.isCancelAction(actionValue)){
                return LateImageResult.CANCEL;
            }
        }
        return LateImageResult.COMPLETEANYWAY;
    }

    /**
    * Shows the late image popup if needed; reloading the images refreshes the current item.
    *
    * @return true unless there is no late image or the user chose to complete anyway
    */
    public static boolean stayOnLateImagePage() {
        final LateImageResult lateImageResult = getLateImageWarningDialogResult();
        // True for both RELOADIMAGE and CANCEL.
        return !(lateImageResult == LateImageResult.COMPLETEANYWAY);
    }

    /**
     * Force the refresh of the current loadable item. The refreshed studies are
     * marked as loading and the late image state of the item is reset.
     */
    public static void refreshItem(){
        // The overview controller is looked up by its desktop component key and cast; refreshItem
        // relies on that component being a DiagnosticOverviewController.
        DiagnosticOverviewController overviewCtrl = (DiagnosticOverviewController) DesktopController.getInstance().getComponent("diagnostic.overview");

        getCycleListController().getCurrentLtaLoadableItem().ifPresent( currentItem -> {
            // Task-instance and requested-procedure items refresh a copy of the overview's active
            // studies. Every other metadata type falls back to the default lambda and refreshes an
            // empty set.
            final Set<RequestedProcedure> requestedProceduresToRefresh =
                    currentItem.getMetaData().createMetaDataAdapter(
                            new BaseMetaDataAdapterFactory<Set<RequestedProcedure>>(metadata -> Collections.emptySet()) {
                                @Override
                                public Set<RequestedProcedure> createForTaskInstanceLoadableItem(TaskInstanceItemMetaData metaData) {
                                    // Reload the active studies
                                    return Sets.newHashSet(overviewCtrl.getModel().getActiveStudies());
                                }
                                @Override
                                public Set<RequestedProcedure> createForRequestedProcedureLoadableItem(RequestedProcedureItemMetaData metaData) {
                                    // Reload the active studies
                                    return Sets.newHashSet(overviewCtrl.getModel().getActiveStudies());
                                }
                            });

            // The late-image flag is read before clearData runs. Moving the clear above this line
            // would always pass false.
            overviewCtrl.refreshRequestedProcedures(requestedProceduresToRefresh, false, getLtaLoadableItemLateImageArriveValue(currentItem));

            // reset the status of the late images
            clearData(currentItem);

            // The title is updated after the cache entry is removed, so it reflects the reset
            // state.
            overviewCtrl.getDetailsController().updateTitle();

            // Marks the refreshed procedures as loading once the refresh has been requested.
            requestedProceduresToRefresh.forEach( rp -> rp.setDisplayStatus(DisplayStatus.LOADING) );
        });
    }

    /**
     * If late images are recorded for the current item, adds an entry without study UID to its cache.
     */
    public static void updateRefreshImages() {
        // Adds a null UID only when the item already has entries. The HashSet keeps a single null
        // however often this runs, and the item stays flagged as having late images.
        getCycleListController().getCurrentLtaLoadableItem()
                .filter(LateImageUtil::containLateImageArriveValue)
                .ifPresent(t -> addLateImageArriveValue(t, null));
    }

    public static void clearData(final LtaLoadableItem currentItem) {
        // When the identifier is null this removes nothing, because addLateImageArriveValue never
        // stores a null key.
        lateImageArrivedCacheMap.remove(getLtaLoadableItemIdentifier(currentItem));
    }

    /**
     * Builds the map key. Requested procedures and task instances use the provider-code prefix
     * plus their id, e.g. "P1-42", or just "42" when the provider code is empty. Teaching-file and
     * external-study items use the bare study UID, turned into the text "null" when it is missing.
     * Any other metadata type, or a missing item or metadata, gives null.
     */
    private static String getLtaLoadableItemIdentifier(final LtaLoadableItem item) {
    	if (Objects.isNull(item)) {
    		return null;
    	}
    	
    	final LoadableItemMetaData metaData = item.getMetaData();
    	if (Objects.isNull(metaData)) {
    		return null;
    	}

        final String providercode = metaData.getProviderCode();
        String prefix = formPrefix(providercode);
        if (metaData instanceof RequestedProcedureItemMetaData) {
            return prefix + ((RequestedProcedureItemMetaData) metaData).getRequestedProcedureId();
        } else if (metaData instanceof TaskInstanceItemMetaData) {
            return prefix + ((TaskInstanceItemMetaData) metaData).getTaskInstanceId();
        } else if (metaData instanceof TeachingFileItemMetaData) {
            return String.valueOf(((TeachingFileItemMetaData) metaData).getStudyUID());
        } else if (metaData instanceof ExternalStudyItemMetaData) {
            return String.valueOf(((ExternalStudyItemMetaData) metaData).getStudyUID());
        }
        return null;
    }

	private static String formPrefix(String providercode) {
		return StringUtils.isEmpty(providercode) ? "" : providercode + "-";
	}
    
    /**
     * Gives the same answer as containLateImageArriveValue, but checks the identifier for null
     * before the map lookup.
     */
    private static Boolean getLtaLoadableItemLateImageArriveValue(final LtaLoadableItem item) {
    	final String identifier = getLtaLoadableItemIdentifier(item);
    	if (Objects.nonNull(identifier)) {
    		return lateImageArrivedCacheMap.get(identifier) != null && !lateImageArrivedCacheMap.get(identifier).isEmpty();
    	}
    	return Boolean.FALSE;
    }
    

    public static Boolean containLateImageArriveValue(final LtaLoadableItem item) {
    	// A null identifier finds no set, because no null key is ever stored, so the result is
    	// false.
    	final Set<String> studyUidSet = lateImageArrivedCacheMap.get(getLtaLoadableItemIdentifier(item));
        return studyUidSet != null && !studyUidSet.isEmpty();
    }

    public static void addLateImageArriveValue(final LtaLoadableItem currentItem, final String studyUID) {
    	final String identifier = getLtaLoadableItemIdentifier(currentItem);
    	if (Objects.nonNull(identifier)) {
    		// Creates the set on first use; repeated UIDs for the same item collapse into one
    		// entry. When the identifier is null nothing is stored, but the call is still logged.
    		lateImageArrivedCacheMap.computeIfAbsent(identifier, (k) -> Sets.newHashSet()).add(studyUID);
    	}

    	log.info("addLateImageArriveValue currentItem={}, studyUID={}, identifier={}, lateImageArrivedCacheMap={}",
                currentItem, studyUID, identifier, lateImageArrivedCacheMap);
    }

    private static ITaskInstanceRetrievalService getTaskInstanceRetrievalService() {
        if (taskInstanceRetrievalService == null) {
            taskInstanceRetrievalService = (ITaskInstanceRetrievalService) JRisPlatform.getPlatform().getService(ITaskInstanceRetrievalService.class);
        }
        return taskInstanceRetrievalService;
    }

	private static String getSelectClauseLateImageCheck() {
    	// Requests the procedures together with their PACS study details, which
    	// isNrOfImagesChanged needs to compare image counts.
    	RisTaskInstanceTypeInfo ti = new RisTaskInstanceTypeInfo();
        ti.addRequestedProcedures().addPacsStudyDetails();
        return ti.toString();
	}

}
