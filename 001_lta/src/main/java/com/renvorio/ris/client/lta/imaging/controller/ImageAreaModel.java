/*
 * Turns requests to show, compare, add or remove requested procedures into cycle-list item changes
 * for the image area. Nearly every public entry point funnels into one private merge routine with
 * a DisplayStrategy. That routine builds an LtaLoadableItem with its metadata, display strategy
 * and precomputed LoadingData, and parents it under the item currently loaded. It then submits the
 * item to the RisCycleListController singleton through modifyItem. The shared state read here is
 * CurrentLoadedItemModel, the cycle-list controller and the "diagnostic.overview" desktop
 * component. Without a current loaded item, requests are dropped and any coordinator callbacks are
 * told CANCELED.
 */
package com.renvorio.ris.client.lta.imaging.controller;

import com.renvorio.hap.cyclelist.data.DisplayStrategy;
import com.renvorio.hap.cyclelist.hook.PatientDetailsHandlerProxy;
import com.renvorio.hap.cyclelist.loading.LoadingData;
import com.renvorio.hap.dataloading.Results;
import com.renvorio.hap.dataloading.Status;
import com.renvorio.hap.dataloading.coordinator.CoordinatorTaskCallBack;
import com.renvorio.hap.dataloading.item.AbstractLoadableItem;
import com.renvorio.hap.dataloading.model.LoadableItemMetaData;
import com.renvorio.hap.ext.mvp.AppContext;
import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.hap.sdo.DataAccessService;
import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.pacs.data.export.tce.TeachingFile;
import com.renvorio.pacs.data.shared.lw.IPatientInfo;
import com.renvorio.pacs.data.shared.lw.IStudyInfo;
import com.renvorio.ris.client.domainmodel.person.Patient;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.RequestedProcedureMetaDataFactory;
import com.renvorio.ris.client.lta.textarea.actions.ReturnToActiveAction;
import com.renvorio.ris.client.lta.textarea.controller.DiagnosticOverviewController;
import com.renvorio.ris.client.lta.textarea.dataloading.CurrentLoadedItemModel;
import com.renvorio.ris.client.lta.textarea.dataloading.LoadedItem;
import com.renvorio.ris.client.lta.textarea.dataloading.adapter.ActiveStudiesAdapter;
import com.renvorio.ris.client.lta.textarea.dataloading.adapter.PatientAdapter;
import com.renvorio.ris.client.lta.textarea.dataloading.handler.factory.DataHandlerFactoryBuilder;
import com.renvorio.ris.client.lta.textarea.studylist.StudyListDialog;
import com.renvorio.ris.client.lta.util.LateImageUtil;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.platform.ui.cycling.LtaLoadableItem;
import com.renvorio.ris.client.platform.ui.cycling.RefreshCurrentItemEvent;
import com.renvorio.ris.client.platform.ui.cycling.RisCycleListController;
import com.renvorio.ris.client.platform.ui.cycling.SelectedCyclableItemPriorsSelectClauseProxy;
import com.renvorio.ris.client.workflow.CurrentOptions;
import com.renvorio.ris.client.workflow.ui.actions.PatientDetailsModificationDialogController;
import com.renvorio.ris.common.services.IRequestedProcedureService;
import com.renvorio.ris.pacs.IStudyImageStamping;
import com.renvorio.ris.pacs.IStudyImageViewer;
import com.renvorio.ris.pacs.IViewerScreen;
import com.renvorio.ris.pacs.StudyImageViewerFactory;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds the image viewer and optional stamping controller; every other piece of state it uses is
 * read from singletons at call time.
 */
public class ImageAreaModel {
	
	private final Logger log = LoggerFactory.getLogger(ImageAreaModel.class);

    /**
     * May be null when the factory has no default viewer; isImageAreaAvailable reports exactly
     * that.
     */
    private final IStudyImageViewer viewer;
    
    private final LoadingDataCreator loadingDataCreator = new LoadingDataCreator();

    /**
     * Optional; when null, getStudyImageStampingController falls back to the viewer itself.
     */
    private final IStudyImageStamping imageStamping;

    public ImageAreaModel() {
        this(StudyImageViewerFactory.getDefaultImageViewer(), null);
    }

    public ImageAreaModel(IStudyImageViewer viewer, IStudyImageStamping imageStamping) {
        this.viewer = viewer;
        this.imageStamping = imageStamping;
    }
    
    public ImageAreaModel(IStudyImageStamping imageStamping) {
        viewer = StudyImageViewerFactory.getDefaultImageViewer();
        this.imageStamping = imageStamping;
    }

    public boolean isImageAreaAvailable() {
        return viewer != null;
    }
   
    /**
     * Resolves the window to a screen number, which only a StudyListDialog yields. It never
     * cancels a pending modify job and never targets the text-area screen.
     */
    public void mergeStudiesToImageArea(List<RequestedProcedure> studies, final DisplayStrategy strategy, final boolean areStudiesActive, final Window sourceWindow, List<CoordinatorTaskCallBack> coordinatorTaskCallBacks) {
    	mergeStudiesToImageArea(studies, strategy, areStudiesActive, false, getSourceWindowNumber(sourceWindow), coordinatorTaskCallBacks, false);
    }
    
    /**
     * The private overload takes cancelPendingModifyJob before screenNumber, so the arguments are
     * reordered here.
     */
    public void mergeStudiesToImageArea(List<RequestedProcedure> studies, final DisplayStrategy strategy, final boolean active, final Integer screenNumber, List<CoordinatorTaskCallBack> coordinatorCallbacks, boolean cancelPendingModifyJob) {
    	mergeStudiesToImageArea(studies, strategy, active, cancelPendingModifyJob, screenNumber, coordinatorCallbacks, false);
    }

    /**
     * The first study in the list drives the metadata, the external-study handling and the item's
     * own study. All studies go into the LoadingData. When displayInTA is set, it overrides any
     * screenNumber.
     */
    private void mergeStudiesToImageArea(List<RequestedProcedure> studies, final DisplayStrategy strategy, boolean areStudiesActive, boolean cancelPendingModifyJob, final Integer screenNumber, List<CoordinatorTaskCallBack> coordinatorCallbacks, boolean displayInTA) {
    	
    	// Lets the CANCELED notifications below run without null checks.
    	if(coordinatorCallbacks == null) 
    		coordinatorCallbacks = Collections.emptyList();
    	
    	if(studies != null && !studies.isEmpty()) {
    		// Both the cycle list and the loaded-item model must have a current item, because the
    		// new item is attached as a child of it.
    		if(getCycleListController().hasNoCurrentItem() || CurrentLoadedItemModel.getInstance().getLoadedItem() == null) {
                log.info("Unable to display prior study as the current item is null");
                coordinatorCallbacks.forEach(callback -> callback.onCoordinatorTaskEnded(Status.CANCELED));
                return;
            }                
            log.info("Merging studies to IA - Parameters : DisplayStrategy={} - ActiveStudy={}", strategy, Boolean.valueOf(areStudiesActive));

            Map<Class<?>, Object> data = new HashMap<>();
            RequestedProcedure study = studies.get(0);
            // External studies without a teaching file get a study UID to patient map. Studies
            // with no attributes are skipped, and attributes are assumed to be IStudyInfo.
            if(study.isExternal() && study.getTeachingFile() == null){
                Map<String, IPatientInfo> studyUidToPatient = new HashMap<>(studies.size());
                for(RequestedProcedure rp : studies) {
                    if(rp.getAttributes() != null)
                        studyUidToPatient.put(rp.getStudyUID(), ((IStudyInfo) rp.getAttributes()).getPatient());
                }
                data.put(Map.class, studyUidToPatient);
            } else if(study.isExternal() && study.getTeachingFile() != null) {
                Map<TeachingFile<?>, IPatientInfo> studyUidToTeachingFile = new HashMap<>(studies.size());
                for(RequestedProcedure rp : studies) {                    
                    studyUidToTeachingFile.put(rp.getTeachingFile(), null);
                }
                data.put(Map.class, studyUidToTeachingFile);
            }
            LoadableItemMetaData metaData = RequestedProcedureMetaDataFactory.createFromRequestedProcedure(study, data);
            LtaLoadableItem item = new LtaLoadableItem(metaData, study);
            item.registerData("displayStrategy", strategy);

            Patient primaryPatient = ((DiagnosticOverviewController) DesktopController.getInstance().getComponent("diagnostic.overview")).getModel().getMainPatient();
            LoadingData loadingData = loadingDataCreator.createLoadingData(studies, strategy, areStudiesActive, primaryPatient);
            // A null or negative screen number leaves the source window chosen by the LoadingData
            // creator untouched.
            if(screenNumber != null && screenNumber >= 0)
                loadingData.setSourceWindowNumber(screenNumber);
            // Uses the screen count as the window number, one past the last viewer screen index.
            // With two viewer screens, for example, the window number becomes 2.
            if(displayInTA)
            	loadingData.setSourceWindowNumber(StudyImageViewerFactory.getDefaultImageViewer().getScreens().size()); 
            
            log.info("Setting loading data {}", loadingData);
            // Registered as an already successful result, so the LoadingData computed here travels
            // with the item.
            item.registerData("LoadingData", new Results(Status.SUCCESS, loadingData));

			// Attaches to the top-level item: if the current loadable item is itself a child, its
			// parent is used instead, so merged items never nest two levels deep.
			AbstractLoadableItem currentLoadableItem = CurrentLoadedItemModel.getInstance().getLoadedItem().getLoadableItem().getParent() == null ? 
        			CurrentLoadedItemModel.getInstance().getLoadedItem().getLoadableItem() : CurrentLoadedItemModel.getInstance().getLoadedItem().getLoadableItem().getParent(); 
            
            log.info("Setting parent item : {}", currentLoadableItem);
			item.setParent(currentLoadableItem);
			// The job name embeds the strategy, for example "modifyItemCompare" or
			// "modifyItemSwap".
			getCycleListController().modifyItem(item, "modifyItem" + strategy, coordinatorCallbacks, cancelPendingModifyJob);
        }
    	else {
    		log.warn("Unable to display a NULL prior study");
    		coordinatorCallbacks.forEach(callback -> callback.onCoordinatorTaskEnded(Status.CANCELED));
            return;
        }
    }
    
    /**
     * Defaults to cancelling any pending modify job.
     */
    public void removeFromSidebar(RequestedProcedure removedStudy, boolean deleted) {
    	removeFromSidebar(removedStudy, true, deleted);
    }
    
    /**
     * A deleted study is removed from the cycle list outright. Otherwise a RemoveFromSidebar
     * modification is sent as an inactive study, parented under the current item.
     */
    public void removeFromSidebar(RequestedProcedure removedStudy, boolean cancelPendingModify, boolean deleted) {
        LoadableItemMetaData metaData = RequestedProcedureMetaDataFactory.createFromRequestedProcedure(removedStudy);
        LtaLoadableItem item = new LtaLoadableItem(metaData, removedStudy);

        if(deleted) {
			getCycleListController().removeItem(item);
        } else {
            Patient primaryPatient = ((DiagnosticOverviewController) DesktopController.getInstance().getComponent("diagnostic.overview")).getModel().getMainPatient();
            LoadingData loadingData = loadingDataCreator.createLoadingData(Collections.singletonList(removedStudy), DisplayStrategy.RemoveFromSidebar, false, primaryPatient);
            item.registerData("LoadingData", new Results(Status.SUCCESS, loadingData));

            // Without a loaded item, the prepared item is discarded and nothing is submitted.
            if(CurrentLoadedItemModel.getInstance().getLoadedItem() == null)
                return;
            // Here the parent is resolved through the LoadedItem's parent rather than through the
            // loadable item's parent, as the merge routine does.
            AbstractLoadableItem currentLoadableItem = CurrentLoadedItemModel.getInstance().getLoadedItem().getParent() == null ? 
            		CurrentLoadedItemModel.getInstance().getLoadedItem().getLoadableItem() : CurrentLoadedItemModel.getInstance().getLoadedItem().getParent().getLoadableItem();
			log.info("Setting parent item : {}", currentLoadableItem);
			item.setParent(currentLoadableItem);
			getCycleListController().modifyItem(item, "modifyItem" + DisplayStrategy.RemoveFromSidebar, cancelPendingModify);
    	}
    }

	private RisCycleListController getCycleListController() {
		return RisCycleListController.getInstance();
	}

    /**
     * With a single screen it is always shown. With several, non-embeddable screens are always
     * shown and embeddable ones only if they are already in use.
     */
    public void showImageArea() {
        List<IViewerScreen> screens = viewer.getScreens();
        for (IViewerScreen s : screens) {
            if (screens.size() == 1 || !s.isEmbeddable())
                s.show();
            else {
            	if(s.isEmbeddable())
            		s.showIfInUse();
            }
        }
    }    
    
    /**
     * Matches by identity, not equals on the objects. An element whose identity is null on o1's
     * side never matches, and an empty list gives false.
     */
    public boolean contains(final List<? extends DynamicClientModelObject> objList, final DynamicClientModelObject o1) {
        boolean contains = false;

        for (DynamicClientModelObject o2 : objList) {
            Object o1Id = o1.getIdentity();
            Object o2Id = o2.getIdentity();
            if (o1Id != null && o1Id.equals(o2Id))
                return true;
        }
        return contains;
    }
    
    /**
     * Always sent as an inactive AddToSidebar with no target screen and no callbacks; the merge
     * routine turns the null callbacks into an empty list.
     */
    public void addPriorToSidebar(final RequestedProcedure study, final boolean local, final boolean cancelPendingModifyJob) {
    	ArrayList<RequestedProcedure> studies = new ArrayList<>();
    	studies.add(study);
    	mergeStudiesToImageArea(studies, DisplayStrategy.AddToSidebar, false, cancelPendingModifyJob, null, null, false);            	
    }
    
    /**
     * No source window is passed, so no screen number is set and pending modify jobs are not
     * cancelled.
     */
    public void addStudiesToSideBar(final List<RequestedProcedure> studies, final boolean areStudiesActive, final boolean local, List<CoordinatorTaskCallBack> coordinatorTaskCallBacks) {
    	mergeStudiesToImageArea(studies, DisplayStrategy.AddToSidebar, areStudiesActive, null, coordinatorTaskCallBacks);
    }
    
    /**
     * Swaps in the study as active, then asks LateImageUtil to refresh late images once the swap
     * has been dispatched.
     */
    public void displayActiveStudies(RequestedProcedure study, final boolean local, final Window sourceWindow) {
        log.info("Displaying to swap the current study");
        ArrayList<RequestedProcedure> studies = new ArrayList<>();
        studies.add(study);
        displayStudies(studies, true, local, sourceWindow);
        LateImageUtil.updateRefreshImages();
    }
    
    public void displayStudies(List<RequestedProcedure> studies, final boolean isActive, final boolean local, final Window sourceWindow) {
    	displayStudy(studies, isActive, local, sourceWindow, Collections.emptyList());
    }
    
    /**
     * The list must hold at least one study, and the callback list must not be null; it is not
     * normalised on this path before forEach.
     */
    public void displayStudy(final List<RequestedProcedure> studies, final boolean isActive, final boolean local, final Window sourceWindow, List<CoordinatorTaskCallBack> coordinatorCallbacks) {
        LoadedItem currentLoadedItem = CurrentLoadedItemModel.getInstance().getLoadedItem();
        if(currentLoadedItem == null) {
            log.info("Unable to display study as the current item is null");
            coordinatorCallbacks.forEach(callback -> callback.onCoordinatorTaskEnded(Status.CANCELED));
    		return;
    	}
        // External studies skip the patient-details check and go straight to a Swap merge.
        if(studies.get(0).isExternal()) //external prior case
        	mergeStudiesToImageArea(studies, DisplayStrategy.Swap, isActive, false, getSourceWindowNumber(sourceWindow), coordinatorCallbacks, false);
    	else {
    		
    		// The patient is taken from the active studies of the current loaded item, not from
    		// the studies being displayed.
    		PatientAdapter patientAdapter = new PatientAdapter(new ActiveStudiesAdapter(currentLoadedItem).getActiveStudies());
    		Patient loadedPatient = patientAdapter.getPatient();
    		
	    	DiagnosticOverviewController diagnosticOverviewController = (DiagnosticOverviewController) DesktopController.getInstance().getComponent("diagnostic.overview");
	    	Patient mainPatient = diagnosticOverviewController.getModel().getMainPatient();
	    	// Treated as the main patient when none is set, or when it is the same object as the
	    	// loaded patient.
	    	boolean isMainPatient = mainPatient == null || mainPatient.isSameObject(loadedPatient);
            // The proxy receives two actions: the changed-details reload path and the normal Swap
            // merge of the requested studies.
            PatientDetailsHandlerProxy.getInstance().checkPatientDetailsChanged(
            		() -> displayStudyOnPatientDetailsChanged(isActive, coordinatorCallbacks, loadedPatient, diagnosticOverviewController, isMainPatient),
            		() -> mergeStudiesToImageArea(studies, DisplayStrategy.Swap, isActive, false, getSourceWindowNumber(sourceWindow), coordinatorCallbacks, false));
    	}
    }

	/**
	 * Reports SUCCESS up front because no Swap is queued on this path. It then shows the
	 * patient-details dialog and reloads either the whole current item or just its requested
	 * procedure.
	 */
	private void displayStudyOnPatientDetailsChanged(final boolean isActive, List<CoordinatorTaskCallBack> coordinatorCallbacks, Patient loadedPatient, DiagnosticOverviewController diagnosticOverviewController, boolean isMainPatient) {
		coordinatorCallbacks.forEach(callback -> callback.onCoordinatorTaskEnded(Status.SUCCESS));
		log.info("Patient details [{}] has changed. reloading TA/IA", loadedPatient.getObjectReference());
		// Throws if the cycle list has no current LTA item, before the dialog is shown.
		LtaLoadableItem currentItem = (LtaLoadableItem) getCycleListController().getCurrentLtaLoadableItem().orElseThrow(NullPointerException::new);
		// Records the auto-merge option on the item so the reload triggered below can read it.
		currentItem.setContextData("autoMerge", CurrentOptions.getAutoMergeStrategy());
		PatientDetailsModificationDialogController.getInstance().showDialog(JRisPlatform.getPlatform().getParentFrame(), loadedPatient, isMainPatient);
		if(diagnosticOverviewController.getModel().isComparisonStudyVisible())
			diagnosticOverviewController.clearPriorMode();
		// Active studies and the main patient refresh the entire current item through the global
		// event bus.
		if(isActive || isMainPatient) 
			AppContext.getCurrentContext().getGlobalEventBus().sendEvent(new RefreshCurrentItemEvent(currentItem));  
		else {
		    LoadedItem currentLoadedItem1 = CurrentLoadedItemModel.getInstance().getLoadedItem();
			if(currentLoadedItem1 == null) {
				log.info("Unable to reload study as the current item is null");
				return;
			}
		    // Otherwise the data handler is rebuilt so requested procedures are reloaded in the
		    // background, and then the view returns to the active study.
		    currentLoadedItem1.createDataHandler(DataHandlerFactoryBuilder.create()
		    		.withForRequestedProcedure(this::executeRequestedProcedureOnSwingWorker)
		    	.build());
		    ReturnToActiveAction.execute(); 
		}
	}
	
	/**
	 * Returns a Void only to fit the handler factory's function shape. The details query runs off
	 * the event thread, and done() runs on it.
	 */
	private Void executeRequestedProcedureOnSwingWorker(RequestedProcedure requestedProcedure) {
		new SwingWorker<Snapshot, Void>() {
			@Override
			protected Snapshot doInBackground() {
				IRequestedProcedureService service = (IRequestedProcedureService) JRisPlatform.getPlatform().getService(IRequestedProcedureService.class);
				// Requests details for this one primary key, using the priors select clause and
				// the procedure's provider code.
				return service.getRequestedProcedureDetails(List.of(requestedProcedure.getPrimaryKey()),
						SelectedCyclableItemPriorsSelectClauseProxy.getInstance().getRequestedProcedureSelectClause().asCommaSeparatedString(),
						requestedProcedure.getProviderCode());
			}

			@Override
			protected void done() {
				Snapshot snapshot;
				try {
					snapshot = get();
				} catch (InterruptedException | ExecutionException e) {
					// A failed or interrupted query surfaces as an unchecked exception on the
					// event thread.
					throw new RuntimeException(e);
				}
				// Feeds the fetched snapshot to the data access layer; the returned root object is
				// not used here.
				DataAccessService.getRootObject(snapshot);
			}
		}.execute();
		return null;
	}
        
    /**
     * Same path as displayActiveStudies but marks the study inactive and skips the late-image
     * refresh.
     */
    public void displayPriorStudies(RequestedProcedure study, final boolean local, final Window sourceWindow) {
        log.info("Displaying to swap the prior study");
        ArrayList<RequestedProcedure> studies = new ArrayList<>();
        studies.add(study);
        displayStudies(studies, false, local, sourceWindow);
    }

	/**
	 * Inactive Compare, targeting the screen of the StudyListDialog the request came from, if any.
	 */
	public void comparePriorStudy(RequestedProcedure study, final boolean local, final Window sourceWindow) {
        log.info("Displaying prior study to compare with current study");
        ArrayList<RequestedProcedure> studies = new ArrayList<>();
        studies.add(study);
        mergeStudiesToImageArea(studies, DisplayStrategy.Compare, false, sourceWindow, null);
    }
	
	/**
	 * Compare into the screen just past the viewer screens, with no callbacks and no job
	 * cancellation.
	 */
	public void displayStudyInTA(RequestedProcedure study, final boolean local, final boolean areActive) {
		log.info("Displaying study in TA screen");
        ArrayList<RequestedProcedure> studies = new ArrayList<>();
        studies.add(study);
        mergeStudiesToImageArea(studies, DisplayStrategy.Compare, areActive, false, null, null, true);
    }
	
	public void compareStudies(List<RequestedProcedure> studies, final boolean local, final boolean areActive, final Window sourceWindow, List<CoordinatorTaskCallBack> coordinatorTaskCallBacks) {
        log.info("Displaying prior study to compare with current study");
        mergeStudiesToImageArea(studies, DisplayStrategy.Compare, areActive, sourceWindow, coordinatorTaskCallBacks);
    }
    
    /**
     * Active counterpart of comparePriorStudy.
     */
    public void compareActiveStudy(final RequestedProcedure study, final boolean local, final Window sourceWindow) {
        log.info("Displaying study to compare with current study");
        ArrayList<RequestedProcedure> studies = new ArrayList<>();
        studies.add(study);
        mergeStudiesToImageArea(studies, DisplayStrategy.Compare, true, sourceWindow, null);
    }

    /**
     * An explicitly supplied stamping controller wins. Otherwise the viewer is used if it
     * implements stamping, else null.
     */
    public IStudyImageStamping getStudyImageStampingController() {
        if (imageStamping != null) {
            return imageStamping;
        }
        else if (viewer instanceof IStudyImageStamping) {
            return (IStudyImageStamping) viewer;
        }
        else {
            return null;
        }
    }

    /**
     * Inactive, with no target screen and no callbacks.
     */
    public void displayKeyImagesOnly(RequestedProcedure study, final boolean local) {
        ArrayList<RequestedProcedure> studies = new ArrayList<>();
        studies.add(study);
        mergeStudiesToImageArea(studies, DisplayStrategy.OpenWithKeyImagesOnly, false, null, null);
    }
    
    /**
     * Any other window type, including null, gives null, which leaves the default source window in
     * place.
     */
    private Integer getSourceWindowNumber(Window sourceWindow) {
    	if((sourceWindow instanceof StudyListDialog)) {
    	    return ((StudyListDialog)sourceWindow).getSourceWindowNumber();
    	}
    	return null;
    }
}
