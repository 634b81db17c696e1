/*
 * Drives the text area as the data-loading framework switches the displayed item. display wraps
 * the item as a LoadedItem, publishes it through the shared CurrentLoadedItemModel, and fills the
 * diagnostic overview, dock layout, DICOM SR studies, addressee warning and help context. clear
 * records and saves state, then tears the same pieces down. The fields currentItem,
 * processingTaskId and itemLinkedToProcessingTask carry state from one display to the next clear
 * or processing callback. The constructor taking a DesktopController also listens for processing
 * completion, so a task still processing at display time gets its actions and reports refreshed
 * only if its item is still loaded.
 */
package com.renvorio.ris.client.lta.workspace.controller;

import com.renvorio.hap.cyclelist.data.DisplayStrategy;
import com.renvorio.hap.dataloading.IComponentUpdater;
import com.renvorio.hap.dataloading.Results;
import com.renvorio.hap.dataloading.UpdateException;
import com.renvorio.hap.dataloading.item.AbstractLoadableItem;
import com.renvorio.hap.dataloading.item.LoadableItem;
import com.renvorio.hap.dataloading.threading.ExecutorSetup;
import com.renvorio.hap.dataloading.threading.ThreadType;
import com.renvorio.hap.ext.mvp.AppContext;
import com.renvorio.hap.instrumentation.PerformanceMonitor;
import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.TextAreaLoadingPerformance;
import com.renvorio.ris.client.lta.help.ContextHelpUtil;
import com.renvorio.ris.client.lta.textarea.addressee.controller.AddresseeLoader;
import com.renvorio.ris.client.lta.textarea.command.ResetTaskWithReportCommand;
import com.renvorio.ris.client.lta.textarea.controller.ActiveStudyLoadingEvent;
import com.renvorio.ris.client.lta.textarea.controller.DiagnosticOverviewController;
import com.renvorio.ris.client.lta.textarea.dataloading.CurrentLoadedItemModel;
import com.renvorio.ris.client.lta.textarea.dataloading.LoadedItem;
import com.renvorio.ris.client.lta.textarea.dataloading.TaskInstanceLoadedItem;
import com.renvorio.ris.client.lta.textarea.dataloading.adapter.LoadedItemAdapter;
import com.renvorio.ris.client.lta.textarea.dataloading.handler.factory.DataHandlerFactoryBuilder;
import com.renvorio.ris.client.lta.textarea.dataloading.handler.factory.DataHandlers;
import com.renvorio.ris.client.lta.textarea.details.DiagnosticDetailsController;
import com.renvorio.ris.client.lta.textarea.dicomsr.DicomSRStudiesController;
import com.renvorio.ris.client.lta.textarea.docks.TextAreaDockSystem;
import com.renvorio.ris.client.lta.textarea.docks.dockables.StudyDockable;
import com.renvorio.ris.client.lta.textarea.docks.dockables.TextAreaDock;
import com.renvorio.ris.client.lta.textarea.docks.dockables.TextAreaMultiSplitDock;
import com.renvorio.ris.client.lta.textarea.extension.data.SignedOffDataRetriever;
import com.renvorio.ris.client.platform.SetupDataCache;
import com.renvorio.ris.client.platform.deidentification.DeIdentificationEvent;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.cycling.BlockDisplayedItem;
import com.renvorio.ris.client.platform.ui.cycling.LtaLoadableItem;
import com.renvorio.ris.client.platform.ui.cycling.RisCycleListController;
import com.renvorio.ris.client.platform.ui.cycling.ShowDisplayedItem;
import com.renvorio.ris.client.workflow.IProcessingDataObjectListener;
import com.renvorio.ris.client.workflow.ProcessingContext;
import com.renvorio.ris.client.workflow.ReportingUtils;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.services.TextAreaActionExecutor;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import javax.swing.SwingUtilities;

/**
 * Updates the TextArea component when a new item is displayed / cleaned up.
 */
public class TextAreaUpdater implements IComponentUpdater<LoadableItem> {
	/**
	 * Shared by all instances; the clear, display and overview steps are each bracketed by start
	 * and stop calls so every phase is timed.
	 */
	private static final PerformanceMonitor perfMon = new PerformanceMonitor(TextAreaUpdater.class.getName());
	/**
	 * Key the cleanup preparation sets to true in the task-instance data map of the currently
	 * loaded item.
	 */
	public static final String SKIP_CLEANUP = "SKIP_CLEANUP";

	private final DesktopController desktopController;

	/**
	 * Read once at construction; when the processing callback fires, it picks the single-monitor
	 * refresh of actions and breadcrumb over the full one.
	 */
	private final boolean embeddedMode;

	/**
	 * Item from the last display call, assigned in display's finally block, so it is updated even
	 * on early return or exception; clear uses it to decide whether to record the old item and
	 * whether a block event may be sent.
	 */
	private LtaLoadableItem currentItem;

	/**
	 * Id of a task found processing during the last display, otherwise null; the finish callback
	 * matches on it and then resets both fields.
	 */
	private Long processingTaskId = null;
	private LoadedItem itemLinkedToProcessingTask = null;

	/**
	 * Kept across clear and display so the addressee warning is reloaded only when the orders
	 * change between items.
	 */
	private final AddresseeLoader addresseeLoader = new AddresseeLoader();

	/**
	 * Uses the singleton desktop controller and, unlike the other constructor, registers no
	 * processing listener.
	 */
	public TextAreaUpdater() {
		desktopController = DesktopController.getInstance();
		embeddedMode = ImageAreaContext.getInstance().isEmbeddedMode();
		// Before the action executor cleans up, the loaded item, if any, is flagged with
		// SKIP_CLEANUP; with nothing loaded it does nothing.
		TextAreaActionExecutor.getInstance().setCleanupPreperation(() -> {
			LoadedItem currentLoadedItem = CurrentLoadedItemModel.getInstance().getLoadedItem();
			if (currentLoadedItem == null) {
				return;
			}
			DataHandlers.putInTaskInstanceDataMap(currentLoadedItem, SKIP_CLEANUP, true);
		});
	}
	
	public TextAreaUpdater(DesktopController desktopController) {
		this.desktopController = desktopController;
		embeddedMode = ImageAreaContext.getInstance().isEmbeddedMode();
			// Reacts only to completion; start notifications are ignored.
			ProcessingContext.getInstance().addProcessingTaskListener(new IProcessingDataObjectListener<>() {
				
			@Override
			public void onProcessingStart(List<TaskInstance>task){}
			
			@Override
			public void onProcessingFinished(TaskInstance originalTaskInstance, TaskInstance processedTaskInstance,
					Throwable t) {
				
				// Boxes the finished task's id to compare it with the nullable field; a null
				// processingTaskId never matches, so unrelated tasks are ignored.
				if(Long.valueOf(originalTaskInstance.getId()).equals(processingTaskId)) {
					LoadedItem currentLoadedItem = CurrentLoadedItemModel.getInstance().getLoadedItem();
					// The user may have moved to another item while processing ran; refreshing
					// then would overwrite the new item's view.
					if ( currentLoadedItem == null ||
							!currentLoadedItem.equals(itemLinkedToProcessingTask)) {
						return; //in the meantime have switched to another task
					}
					if (embeddedMode) {
						getDiagnosticOverviewController().updateActionAndBreadCrumbForSingleMonitor();
					} else {
						getDiagnosticOverviewController().updateActionsAndBreadCrumb();
					}
					DiagnosticDetailsController detailsController = getDiagnosticOverviewController()
							.getDetailsController();
					// Reports are cleared and redisplayed with the overview's active studies so
					// they reflect the state after processing.
					detailsController.getReportsController().clear();
					detailsController.getReportsController().display(currentLoadedItem,
							getDiagnosticOverviewController().getModel().getActiveStudies());
					// Reset so the same task finishing again does not trigger a second refresh.
					processingTaskId = null;
					itemLinkedToProcessingTask = null;
				}
				
			}
		});
		TextAreaActionExecutor.getInstance().setCleanupPreperation(() -> {
			LoadedItem currentLoadedItem = CurrentLoadedItemModel.getInstance().getLoadedItem();
			if (currentLoadedItem == null) {
				return;
			}
			DataHandlers.putInTaskInstanceDataMap(currentLoadedItem, SKIP_CLEANUP, true);
		});
	}
	
	/**
	 * Looked up on every call by the "diagnostic.overview" key rather than cached.
	 */
	private DiagnosticOverviewController getDiagnosticOverviewController() {
		return (DiagnosticOverviewController) desktopController
				.getComponent("diagnostic.overview");

	}

	/**
	 * Order matters: the old item goes to the addressee loader and the patient is saved while the
	 * model still holds the item, then the item is cleaned up and the overview cleared.
	 * postClearAll and postUpdateComponents stay -1 until their step is reached, so a failure
	 * inside cleanupLoadedItem logs "[-1 -1]".
	 */
	@Override
	@ExecutorSetup(thread = ThreadType.EVENT)
	public Results<String> clear() throws UpdateException, InterruptedException {
		long start = System.nanoTime();
		long postClearAll = -1;
		long postUpdateComponents = -1;
		perfMon.start("clear " + start);
		try {
			// Reads the model's loaded item, so it must run before cleanupLoadedItem calls
			// cleanupCurrentLoadedItem.
			setOldLoadedItemToAddresseeLoader();
			DiagnosticOverviewPatientInfoController.instance().savePatient();
			getDiagnosticOverviewController().updateLoadedItemBeforeClear();
			cleanupLoadedItem(currentItem);
			postClearAll = System.nanoTime();
			clearDiagnosticOverview();
			postUpdateComponents = System.nanoTime();
			SignedOffDataRetriever.clear();

			return Results.SUCCESS;
		} finally {
			long end = System.nanoTime();
			perfMon.stop("clear duration=" + (end - start) + " ns" + " + [" + postClearAll + " " + postUpdateComponents + "]");
		}
	}

	/**
	 * Skipped when nothing has been displayed yet, leaving the loader's old item untouched.
	 */
	private void setOldLoadedItemToAddresseeLoader() {
		if (currentItem != null) {
			addresseeLoader.setOldItem(CurrentLoadedItemModel.getInstance().getLoadedItem());
		}
	}
	/**
	 * Compares the new item's orders with the old item recorded in clear; same orders keep the
	 * existing warning.
	 */
	private void loadAndUpdateAddresseeWarning(LoadedItem currentItem) {
		boolean isSameOrder = addresseeLoader.isSameOrders(currentItem);
		if(!isSameOrder) {
			addresseeLoader.loadAndUpdateAddresseeWarning();
		}
	}

	/**
	 * Event listening is stopped first. A BlockDisplayedItem event is sent only when an item was
	 * displayed, the model holds an item requiring cleanup and shouldSendEvent agrees; the model
	 * cleanup itself runs in every case, even with a null item.
	 */
	public void cleanupLoadedItem(LtaLoadableItem currentItem) {
		CurrentLoadedItemModel model = CurrentLoadedItemModel.getInstance();
		model.stopEventListening();
		if (currentItem != null) {
			if (model.getLoadedItem() != null && model.requireCleanup()) {
				if (shouldSendEvent(model.getLoadedItem().getLoadableItem().getRoot())) {
					AppContext.getCurrentContext().getGlobalEventBus()
							.sendEvent(new BlockDisplayedItem(model.getLoadedItem().getLoadableItem()));
				}
			}
		}
		model.cleanupCurrentLoadedItem();
	}

	/**
	 * Matches the item's root against the cycle list's current item, falling back to the loaded
	 * item itself when there is no root. For example, a child item whose root R is current in the
	 * cycle list yields true.
	 */
	private boolean shouldSendEvent(AbstractLoadableItem root) {
		AbstractLoadableItem currentItemFromCycleListController = RisCycleListController.getInstance().getCurrentItem();
		if (root != null) {
			return root.equals(currentItemFromCycleListController);
		}
		return CurrentLoadedItemModel.getInstance().getLoadedItem().getLoadableItem()
				.equals(currentItemFromCycleListController);
	}

	/**
	 * Setting the system property disableTA to true (for example -DdisableTA=true) skips all text
	 * area work. When actions are still queued for the item, display publishes the item, sends a
	 * block event and returns without rendering anything.
	 */
	@Override
	@ExecutorSetup(thread = ThreadType.EVENT)
	public Results<String> display(LoadableItem item) throws UpdateException, InterruptedException {
		perfMon.start("display");
		try {
			if (Boolean.getBoolean("disableTA")) {
				return Results.SUCCESS;
			}
			// Scroll positions are reset only when switching items, so redisplaying the same item
			// keeps them.
			if (!item.equals(currentItem)) {
				StudyDockable.resetScollBarPositionRecorder();
			}
			// Uses the same "RequestedProcedureData" key that getRequiredData declares.
			LoadedItemAdapter<LoadedItem> loadedItemAdapter = new LoadedItemAdapter<>((LtaLoadableItem) item,
					"RequestedProcedureData");
			LoadedItem loadedItem = loadedItemAdapter.getLoadedItem();
			CurrentLoadedItemModel.getInstance().setLoadedItem(loadedItem,
					DeIdentificationEvent.TriggerFrom.TEXTAREA_UPDATER);

			if (TextAreaActionExecutor.getInstance().hasActionsInQueue((LtaLoadableItem) item)) {
				AppContext.getCurrentContext().getGlobalEventBus()
						.sendEvent(new BlockDisplayedItem((LtaLoadableItem) item));
				return Results.SUCCESS;
			}

			// A locked root dock does not stop the display; it only triggers a ShowDisplayedItem
			// event first.
			TextAreaMultiSplitDock root = (TextAreaMultiSplitDock) TextAreaDock.root.getDock();
			if (root.isLocked()) {
				AppContext.getCurrentContext().getGlobalEventBus()
						.sendEvent(new ShowDisplayedItem((LtaLoadableItem) item));
			}

			LoadedItem itemLoaded = CurrentLoadedItemModel.getInstance().getLoadedItem();

			// Both branches cast the task instance or requested procedure to the common model
			// type, so later steps can branch with instanceof.
			DynamicClientModelObject clientModelObject = (DynamicClientModelObject) itemLoaded.createDataHandler(
					DataHandlerFactoryBuilder.createForClass(DynamicClientModelObject.class)
							.withForTaskInstance(DynamicClientModelObject.class::cast)
							.withForRequestedProcedure(DynamicClientModelObject.class::cast).build());

			// Signed-off statuses are reloaded only for these two kinds; anything else leaves them
			// as they were.
			if (clientModelObject instanceof RequestedProcedure rp) {
				SignedOffDataRetriever.reloadSignedOffStatuses(rp);
			} else if (clientModelObject instanceof TaskInstance taskInstance) {
				SignedOffDataRetriever.reloadSignedOffStatuses(taskInstance);
			}

			updateDiagnosticOverview((LtaLoadableItem) item);
			// Loading the layout is timed separately under "loadLayout".
			perfMon.execute("loadLayout", () -> TextAreaDockSystem.getInstance().load(loadedItem));
			updateDicomSR();
			loadAndUpdateAddresseeWarning(loadedItem);
			pushHelpContext(clientModelObject);

			// For a task, its own id if it is processing. For a requested procedure, the first
			// processing task in its TASKINSTANCES list: with tasks 5 idle and 7 processing, the
			// result is 7. Otherwise null.
			processingTaskId = (Long) itemLoaded.createDataHandler(
					DataHandlerFactoryBuilder.createForClass(Long.class)
					.withForTaskInstance(taskInstance -> {
						if (ProcessingContext.getInstance().isProcessing(taskInstance)) {
							return taskInstance.getId();
						}
						return null;
					})
					.withForRequestedProcedure(
							requestedProcedure -> {
								for (TaskInstance taskInstance : requestedProcedure
										.<List<TaskInstance>>get(RequestedProcedureTypeInfo.MetaData.TASKINSTANCES)) {
									if (ProcessingContext.getInstance().isProcessing(taskInstance)) {
										return taskInstance.getId();
									}
								}
								return null;
							})
					.build());

			// Links the item so the finish callback can check that it is still the one shown.
			if (processingTaskId != null) {
				itemLinkedToProcessingTask = itemLoaded;
			}

			return Results.SUCCESS;
		} finally {
			perfMon.stop("display");
			currentItem = (LtaLoadableItem) item;
		}
	}

	/**
	 * Declares the single data key the framework must load before display runs.
	 */
	@Override
	public Collection<String> getRequiredData() {
		return Collections.singletonList("RequestedProcedureData");
	}

	@Override
	public String toString() {
		return "TextAreaUpdater";
	}

	/**
	 * Help context is pushed only for task views; requested procedures leave it unchanged.
	 */
	private void pushHelpContext(DynamicClientModelObject clientModelObject) {

		if (clientModelObject instanceof TaskInstance) {
			TaskInstance taskInstance = (TaskInstance) clientModelObject;
			ContextHelpUtil.pushContextHelpForTextAreaTaskView(taskInstance);
		}

	}

	/**
	 * The most relevant data is shown before the first-phase timer stops, and optional data
	 * follows. For tasks the current user started, a mismatch between the task's reporting kind
	 * and the external-reporting setup shows a warning and resets the task.
	 */
	protected void updateDiagnosticOverview(LtaLoadableItem loadableItem) {
		perfMon.start("update diagnostic overview");
		try {
			DisplayStrategy displayStrategy = (DisplayStrategy) loadableItem.getData("displayStrategy");
			DiagnosticOverviewController controller = getDiagnosticOverviewController();
			controller.displayMostRelevantDataAfterCycling(displayStrategy);
			TextAreaLoadingPerformance.stop1stPhase();
			controller.displayOptionalDataAfterCycling();
			AppContext.getCurrentContext().getGlobalEventBus().sendEvent(new ActiveStudyLoadingEvent());
			if (CurrentLoadedItemModel.getInstance().getLoadedItem() instanceof TaskInstanceLoadedItem taskItem) {
				TaskInstance task = taskItem.getTaskInstance();
				if (task != null && task.isStartedByCurrentUser()) {
					// With external reporting, internal reporting tasks and tasks with an
					// unverified patient or failed study verification are rejected. Without it,
					// external reporting tasks lacking a verify step are rejected unless the
					// report is ASCII.
					if (SetupDataCache.isExternalReportingSetup()) {
						if (ReportingUtils.isInternalReportingTask(task)) {
							ReportingUtils.showInternalReportWarning();
							resetTaskWithReportCommandAsync(task);
						} else if (ReportingUtils.hasUnverifiedPatientOrContainsVerificationFailedStudies(task)) {
							ReportingUtils.showVerificationReportWarning();
							resetTaskWithReportCommandAsync(task);
						}
					} else if (!SetupDataCache.isExternalReportingSetup()) {
						if (ReportingUtils.isExternalReportingButNoVerifyReportTask(task)
								&& !ReportingUtils.isASCIIReport(task)) {
							ReportingUtils.showExternalReportApprovalWarning();
							resetTaskWithReportCommandAsync(task);
						}
					}
				}
			}
		} finally {
			perfMon.stop("update diagnostic overview");
		}
	}

	/**
	 * SR studies follow the active studies of the overview model, so this runs after
	 * updateDiagnosticOverview has filled it.
	 */
	protected void updateDicomSR() {
		DiagnosticOverviewController textarea = getDiagnosticOverviewController();
		((DicomSRStudiesController) AppContext.getCurrentContext().getController(DicomSRStudiesController.class))
				.display(textarea.getModel().getActiveStudies());
	}

	/**
	 * Deferred with invokeLater so the reset runs after the current event, once display has
	 * finished.
	 */
	private void resetTaskWithReportCommandAsync(TaskInstance task) {
		SwingUtilities.invokeLater(() -> new ResetTaskWithReportCommand(task, ActionContext.textArea()).execute());
	}

	/**
	 * The peer learning tab is hidden only when a root dock exists and is a multi-split dock;
	 * otherwise only the controller is cleared.
	 */
	protected void clearDiagnosticOverview() {
		perfMon.start("clear diagnostic overview");
		try {
			getDiagnosticOverviewController().clear();
			Optional.ofNullable(TextAreaDock.root.getDock())
					.filter(TextAreaMultiSplitDock.class::isInstance)
					.map(TextAreaMultiSplitDock.class::cast)
					.map(TextAreaMultiSplitDock::getPeerLearningTabbedDock)
					.ifPresent(pl -> pl.getKey().setVisible(false));
		} finally {
			perfMon.stop("clear diagnostic overview");
		}
	}

}
