/*
 * Handles each move of the cycle list to a new item. It decides whether the item can simply be
 * shown again, because it is already loaded and in progress for the current user, or must be
 * loaded in full, and it returns the incoming event name plus the callbacks and transaction
 * listeners that the loading coordinator runs. The item and display strategy handled by one call
 * are kept in two fields and compared against on the next call. Shared state is read from
 * singletons: the cycle list controller, the loaded-item model, the pending removal item and the
 * open-with action controller.
 */
package com.renvorio.ris.client.lta.workspace.controller;

import com.renvorio.hap.cyclelist.data.DisplayStrategy;
import com.renvorio.hap.cyclelist.hook.CurrentItemLoaderResponse;
import com.renvorio.hap.cyclelist.hook.PatientDetailsHandlerProxy;
import com.renvorio.hap.cyclelist.interfaces.ICurrentItemLoader;
import com.renvorio.hap.dataloading.ClearListener;
import com.renvorio.hap.dataloading.Status;
import com.renvorio.hap.dataloading.coordinator.CoordinatorTaskCallBack;
import com.renvorio.hap.dataloading.item.AbstractLoadableItem;
import com.renvorio.hap.dataloading.messaging.ITransactionListener;
import com.renvorio.hap.dataloading.messaging.TransactionAdapter;
import com.renvorio.hap.dataloading.model.ActivityName;
import com.renvorio.hap.dataloading.model.BaseMetaDataAdapterFactory;
import com.renvorio.hap.dataloading.model.TaskInstanceItemMetaData;
import com.renvorio.hap.ext.mvp.AppContext;
import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.ris.client.domainmodel.person.Patient;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.LtaExternalStudyItemMetaDataDecorator;
import com.renvorio.ris.client.lta.LtaMetaDataAdapterFactory;
import com.renvorio.ris.client.lta.LtaTeachingFileItemMetaDataDecorator;
import com.renvorio.ris.client.lta.TextAreaLoadingPerformance;
import com.renvorio.ris.client.lta.imaging.actions.SetOpenWithActionController;
import com.renvorio.ris.client.lta.textarea.dataloading.CurrentLoadedItemModel;
import com.renvorio.ris.client.lta.textarea.dataloading.LoadedItem;
import com.renvorio.ris.client.lta.textarea.dataloading.RunOnEDTCoordinatorTaskCallBack;
import com.renvorio.ris.client.lta.textarea.dataloading.TaskInstanceLoadedItem;
import com.renvorio.ris.client.lta.textarea.events.LinkedRequestedProceduresEventGenerator;
import com.renvorio.ris.client.lta.textarea.study.StudyDisplayUpdater;
import com.renvorio.ris.client.lta.textarea.userdecision.command.CompleteTaskInstanceCacheUpdater;
import com.renvorio.ris.client.lta.util.LateImageUtil;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.cycling.KPI;
import com.renvorio.ris.client.platform.ui.cycling.LtaLoadableItem;
import com.renvorio.ris.client.platform.ui.cycling.RisCycleListController;
import com.renvorio.ris.client.workflow.command.StartOrResumeTaskCommand;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.ui.actions.PatientDetailsModificationDialogController;
import com.renvorio.ris.common.workflow.task.State;
import com.renvorio.ris.pacs.StudyImageViewerFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class that implements what should be done (show current item/open with text only/open with...)
 * load dependent data and show data 
 */
public class UpdateComponentsOnCycleListChange implements ICurrentItemLoader<LtaLoadableItem>{

	private static final Logger log = LoggerFactory.getLogger(UpdateComponentsOnCycleListChange.class);
	
	/**
	 * Item handled by the previous loadItem call, null before the first call; being non-null is
	 * the first condition for the navigate-only path.
	 */
	private LtaLoadableItem currentLoadableItem;
	
	/**
	 * Display strategy applied by the previous loadItem call; null until then, which
	 * isCurrentDisplayStrategy treats as different from any strategy.
	 */
	private DisplayStrategy currentDisplayStrategy;
	
	@Override
	public CurrentItemLoaderResponse loadItem(LtaLoadableItem previousLoadableItem, LtaLoadableItem newLoadableItem)
	{
		// Starts text-area timing; the performance callback stops it when the coordinator task
		// ends in the full-loading path.
		TextAreaLoadingPerformance.internalStart();
		removeFailedTasks();
				
		// A removal recorded in RemoveItem is carried out only once the user moves to an item that
		// does not correspond to it. The record is reset whether or not a matching item is still
		// in the list.
		if (RemoveItem.getInstance().getItem() != null && !RemoveItem.getInstance().isCorrespondingItem(newLoadableItem)) {
			LtaLoadableItem itemToRemove = RemoveItem.getInstance()
					.findCorrespondingItem(getCycleListController().getItems());
			if (itemToRemove != null) {
				getCycleListController().removeItem(itemToRemove.getUid());
			}
			RemoveItem.getInstance().reset();
		}
		
		// Strategy chosen via the open-with action; it may be downgraded below for QC activities.
		DisplayStrategy displayStrategyForNewItem = SetOpenWithActionController.getInstance().getDisplayStrategy();
		
		// Only task-instance items override the adapter method, so other item kinds yield the null
		// given to the factory, which isQc and isOrderReview both treat as "not that activity".
		ActivityName activityName = (ActivityName) newLoadableItem.createMetaDataAdapter(new LtaMetaDataAdapterFactory<ActivityName>(null) {
			@Override
			public ActivityName createForTaskInstanceLoadableItem(TaskInstanceItemMetaData metaData) {
				return metaData.getActivityName();
			}
		});
		boolean isQc = (activityName != null) && (activityName.isQc());
		
		boolean isOrderReview = ActivityName.OrderReview.equals(activityName);
		
		// TRUE for external-study and teaching-file items, FALSE from the factory default for all
		// other kinds.
		boolean isExternalStudy = (Boolean) newLoadableItem.createMetaDataAdapter(new LtaMetaDataAdapterFactory<Boolean>(Boolean.FALSE) {
			@Override
			public Boolean createForExternalStudyLoadableItem(LtaExternalStudyItemMetaDataDecorator metaData) {
				return Boolean.TRUE;
			}

			@Override
			public Boolean createForTeachingFileLoadableItem(LtaTeachingFileItemMetaDataDecorator metaData) {
				return Boolean.TRUE;
			}
		});
		
		// A pending text-area reload is dropped when the new item belongs to a different study set
		// than the current one. For example, current set S1 and new item in S2 with reloadTA means
		// the flag is removed, and the ReloadTextArea event below cannot be chosen.
		if (currentLoadableItem != null && !newLoadableItem.getStudySetDataUID().equals(currentLoadableItem.getStudySetDataUID())
				&& newLoadableItem.hasData("reloadTA"))
		{
			newLoadableItem.removeData("reloadTA");
		}
		
		// in case of a QC activity, comparison study strategies fall back to 'Open with active studies'
		if (isQc) {
			if ((displayStrategyForNewItem == DisplayStrategy.OpenWithComparisonStudies)
					|| (displayStrategyForNewItem == DisplayStrategy.OpenWithComparisonStudiesInCSB)
					)
			{
				displayStrategyForNewItem = DisplayStrategy.OpenWithActiveStudies;
			}
		}
		
		// Checked in order: external items first, then a text-area reload for non-QC items, then
		// the text-only strategy, else the image viewer if available. For example, a QC item with
		// reloadTA and OpenWithActiveStudies gets showCurrentItem when the viewer is available and
		// OpenWithTextOnly when it is not.
		String incomingEventName;
		// Check if it's an external study or teaching file item
		if (isExternalStudy)
		{
			if (!DisplayStrategy.OpenWithTextOnly.equals(displayStrategyForNewItem) && StudyImageViewerFactory.isAvailable())
			{
				incomingEventName = "showExternalItem";
			}
			else
			{
				incomingEventName = "openExternalWithTextOnly";
			}
		}
		else if (newLoadableItem.hasData("reloadTA") && !isQc)
		{
			incomingEventName = "ReloadTextArea";
		}
		else if (DisplayStrategy.OpenWithTextOnly.equals(displayStrategyForNewItem))		
		{
			incomingEventName = "OpenWithTextOnly";
		}
		else
		{
			incomingEventName =	StudyImageViewerFactory.isAvailable() ? "showCurrentItem" : "OpenWithTextOnly";
		}
		
		// Apply force-reload flag in case of QC
		if (newLoadableItem.hasData("FORCE_RELOAD") && isQc) {
			log.info("clearing the datamap of {}", newLoadableItem);
			newLoadableItem.clearDataMap();
			newLoadableItem.registerData("FORCE_RELOAD", Boolean.TRUE);
		}
		// propagate cleanup skip to the currently loaded item
		if (previousLoadableItem != null
				&& previousLoadableItem.hasData("SKIP_CLEANUP")
				&& CurrentLoadedItemModel.getInstance().getLoadedItem() != null)
		{
			CurrentLoadedItemModel.getInstance().getLoadedItem().getLoadableItem()
					.registerData("SKIP_CLEANUP", Boolean.TRUE);
		}
		
		//OrderReview dont treat as CurrentItem
		CurrentItemLoaderResponse currentItemLoaderResponse;
		// Navigate-only path. Order review items never take it, even when they are the current
		// in-progress item.
		if (!itemNeedsLoading(newLoadableItem) && !isOrderReview)
		{
			log.info("this is the current item ... just navigate to TA");
			newLoadableItem.registerData("displayStrategy", displayStrategyForNewItem);

			/*
			 * in case of an editable task, start or resume it by default
			 */
			if (newLoadableItem.getMetaData().isEditable())
			{
				TaskInstance taskInstance = (TaskInstance) newLoadableItem.getDynamicClientModelObject();
				
				if (isCurrentLoadableItemAndInProgess(newLoadableItem))
				{
					LoadedItem currentLoadedItem = CurrentLoadedItemModel.getInstance().getLoadedItem();
					currentLoadedItem = (currentLoadedItem != null && currentLoadedItem.getParent() != null) 
							? currentLoadedItem.getParent() : currentLoadedItem;
					if (currentLoadedItem instanceof TaskInstanceLoadedItem)
					{
						taskInstance = ((TaskInstanceLoadedItem)currentLoadedItem).getTaskInstance();
					}
				}
				StartOrResumeTaskCommand command = new StartOrResumeTaskCommand(taskInstance, ActionContext.textArea(), newLoadableItem.getContextData());
				command.execute();
			}
			
			// currentLoadableItem cannot be null here, because reaching this branch requires
			// isCurrentLoadableItemAndInProgess to have returned true.
			if (!currentLoadableItem.isRoot() && newLoadableItem.isRoot())
			{
				getCycleListController().setRootItem(currentLoadableItem);
			}
						
			final List<CoordinatorTaskCallBack> coordinatorTaskCallBackList = new ArrayList<>();
			String incomingEvent;
			// An unchanged strategy needs only navigation. A changed one reuses the current study
			// set UID and a new TUID and strategy so that the image area is reloaded.
			if (isCurrentDisplayStrategy(displayStrategyForNewItem))
			{
				incomingEvent = "NavigateToTextArea";
			}
			else
			{
				/*
				 * As strategy of current item is different then navigate to TA and reload IA
				 */
				newLoadableItem.setStudySetDataUID(currentLoadableItem.getStudySetDataUID());
				newLoadableItem.registerData("TUID", KPI.getCurrentTUID());
				newLoadableItem.registerData("displayStrategy", displayStrategyForNewItem);
				incomingEvent = "navigateToTAAndReloadIA";
				
				clearStudyDisplayStatus();
				final Patient patient = (Patient) PatientDetailsHandlerProxy.getInstance().getPatient();
				// When the coordinator task ends, a SwingWorker checks off the event thread
				// whether patient details changed. done() then shows the modification dialog for
				// the patient captured before loading and reloads the item. Interruption is
				// ignored, and an execution failure is rethrown unchecked.
				coordinatorTaskCallBackList.add((CoordinatorTaskCallBack) loadStatus -> new SwingWorker<Boolean, Void>()
				{
					@Override
					protected Boolean doInBackground() throws Exception
					{
						return PatientDetailsHandlerProxy.getInstance().havePatientDetailsChanged();
					}
					@Override
					protected void done() {
						try {
							Boolean hasChanged = get();
							if (hasChanged) {
								PatientDetailsModificationDialogController.getInstance().showDialog(JRisPlatform.getPlatform().getParentFrame(), patient, true);
								getCycleListController().reloadItem(newLoadableItem);
							}
						} catch (InterruptedException e) {
							// ignored
						} catch (ExecutionException e1) {
							throw new RuntimeException(e1);
						}
					}
				}.execute());
			}
			
			// The navigate-only response carries no transaction listeners.
			currentItemLoaderResponse = new CurrentItemLoaderResponse(incomingEvent, coordinatorTaskCallBackList);
		}
		else
		{
			// A pure text-area reload keeps the study display state and late-image data; every
			// other full load clears both first.
			if (!"ReloadTextArea".equals(incomingEventName))
			{
				clearStudyDisplayStatus();
				getCycleListController().getCurrentLtaLoadableItem().ifPresent(LateImageUtil::clearData);
			}
				
			// Clear listeners receive the item being left, before the new item gets the TUID and
			// strategy that loading reads.
			KPI.task_view_start(newLoadableItem);
			// Perform item clear-up
			for (ClearListener cl: getCycleListController().getClearListeners())
			{
				cl.preClear(currentLoadableItem);
			}
			newLoadableItem.registerData("TUID", KPI.getCurrentTUID());
			newLoadableItem.registerData("displayStrategy", displayStrategyForNewItem);
			
			// The finally block stops the timing even when resetting the in-progress dialog
			// throws.
			CoordinatorTaskCallBack performanceLoggingCallback = new RunOnEDTCoordinatorTaskCallBack() {
				@Override
				protected void onCoordinatorTaskEndedExecuteOnEDT(AbstractLoadableItem loadableItem, Status status) {
					try {
						CompleteTaskInstanceCacheUpdater.resetTaskInProgressDialog();
					} finally {
						TextAreaLoadingPerformance.stop();
					}
				}
			};
			
			// Runs a Runnable that a caller stored under CommandCallback once loading has ended; a
			// missing entry or an entry of any other type does nothing.
			CoordinatorTaskCallBack commandCallback = new RunOnEDTCoordinatorTaskCallBack() {
				@Override
				protected void onCoordinatorTaskEndedExecuteOnEDT(AbstractLoadableItem loadableItem, Status status) {
					Object commandCallback = newLoadableItem.getData("CommandCallback");
					if (commandCallback instanceof Runnable) {
						((Runnable)commandCallback).run();
					}
				}
			};
			
			List<ITransactionListener> transactionListeners = new ArrayList<>();
			
			final Set<RequestedProcedure> oldRequestedProcedures = new HashSet<>();
			// Snapshot of the requested procedures taken before the task started. It is removed
			// from the item so that a later load of the same item does not compare against it
			// again.
			if (newLoadableItem.hasData("requestedProceduresBeforeStart")) {
				oldRequestedProcedures.addAll((Collection<RequestedProcedure>) newLoadableItem.getData("requestedProceduresBeforeStart"));
				newLoadableItem.removeData("requestedProceduresBeforeStart");
				transactionListeners.add(new TransactionAdapter() {
					@Override
					public void afterTransactionEnd() {
						// The comparison is deferred to the event thread after the transaction
						// ends.
						SwingUtilities.invokeLater(this::mergeToCsb);
					}

					// Fires the linked-procedures event only when the loaded item is still the
					// task this item refers to and its procedure set differs from the snapshot.
					// For example, old {A,B} and new {A,C} have the same size, but the compare set
					// keeps {B}, so the sets count as changed; old {A} and new {A,B} differ in
					// size and count as changed at once.
					private void mergeToCsb() {
						if (oldRequestedProcedures.isEmpty()) {
							return;
						}
						if (!(CurrentLoadedItemModel.getInstance().getLoadedItem() instanceof TaskInstanceLoadedItem)) {
							return;
						}
						TaskInstance task = ((TaskInstanceLoadedItem) CurrentLoadedItemModel.getInstance().getLoadedItem()).getTaskInstance();
						// Non-task items give -1, so the id check below returns early for them.
						Long taskId = (Long) newLoadableItem.createMetaDataAdapter(new BaseMetaDataAdapterFactory<Long>(-1L) {
							@Override
							public Long createForTaskInstanceLoadableItem(TaskInstanceItemMetaData metaData) {
								return metaData.getTaskInstanceId();
							}
						});
						if (task.getId() != taskId) {
							return;
						}
						
						Set<RequestedProcedure> newRequestedProcedures = task.getRequestedProcedures();
						boolean requestedProcedureListChanged = true;
						if (oldRequestedProcedures.size() == newRequestedProcedures.size()) {
							// only if the size is the same; check the list further
							Set<RequestedProcedure> compareSet = new HashSet<>(oldRequestedProcedures);
							compareSet.removeAll(newRequestedProcedures);
							if (compareSet.isEmpty()) {
								requestedProcedureListChanged = false;
							}
						}
						
						if (requestedProcedureListChanged) {
							new LinkedRequestedProceduresEventGenerator().forceTriggerForTask(task, oldRequestedProcedures, "TextArea");
						}
					}
				});				
			}
			
			// A failed transaction marks the item FORCE_RELOAD, so the next visit to it loads in
			// full instead of only navigating.
			transactionListeners.add(new ITransactionListener() {
				
				@Override
				public void transactionFailed(AbstractLoadableItem loadableItem) {
					loadableItem.registerData("FORCE_RELOAD", Boolean.TRUE);
				}

			});
			// Publishes UpdateCompleteEvent with the final status on the global event bus, from
			// the event thread.
			CoordinatorTaskCallBack updateCompleteCallback = new RunOnEDTCoordinatorTaskCallBack() {
				@Override
				protected void onCoordinatorTaskEndedExecuteOnEDT(AbstractLoadableItem loadableItem, Status status) {
					AppContext.getCurrentContext().getGlobalEventBus().sendEvent(new UpdateCompleteEvent((LtaLoadableItem) loadableItem, status));
				}
			};
			// Callbacks are passed in this order: performance, command, then update-complete.
			currentItemLoaderResponse = new CurrentItemLoaderResponse(incomingEventName,
					Arrays.asList(performanceLoggingCallback, commandCallback, updateCompleteCallback),
					transactionListeners);
		}
		
		// Both fields are updated only after the response is built, so every check above compares
		// against the previous call's values.
		setCurrentLoadableItem(newLoadableItem);
		this.currentDisplayStrategy = displayStrategyForNewItem;
		
		return currentItemLoaderResponse;
	}

	protected void setCurrentLoadableItem(LtaLoadableItem loadableItem) {
		this.currentLoadableItem = loadableItem;
	}
	
	/**
	 * Remove non-current items from cycle list if they have a hard failure state
	 */
	private void removeFailedTasks()
	{
		// Items are collected first and removed afterwards, so the list being iterated isn't
		// changed during the loop; the current item is kept even when its task has failed.
		List<LtaLoadableItem> items = getCycleListController().getLtaLoadableItems();
		List<LtaLoadableItem> itemsToRemove = new ArrayList<LtaLoadableItem>();
		for (LtaLoadableItem loadableItem : items)
		{
			DynamicClientModelObject dynamicClientModelObject = loadableItem.getDynamicClientModelObject();
			if (dynamicClientModelObject instanceof TaskInstance) {
				TaskInstance task = (TaskInstance) dynamicClientModelObject;
				if (State.Failed.equals(task.getState())
						&& !loadableItem.getUid().equals(getCycleListController().getCurrentItem().getUid())) {
					itemsToRemove.add(loadableItem);
				}
			}
		}
		for (LtaLoadableItem ltaLoadableItem : itemsToRemove)
		{
			getCycleListController().removeItem(ltaLoadableItem.getUid());
		}
	}
	
	/**
	 * Loading can be skipped only when the item is the current in-progress one, neither it nor the
	 * current item carries FORCE_RELOAD, and something is actually loaded.
	 */
	private boolean itemNeedsLoading(LtaLoadableItem newLoadableItem)
	{
		return (
				!isCurrentLoadableItemAndInProgess(newLoadableItem)
				|| (newLoadableItem.hasData("FORCE_RELOAD"))
				|| CurrentLoadedItemModel.getInstance().getLoadedItem() == null
				|| currentLoadableItem.hasData("FORCE_RELOAD")
				);
	}
	
	/**
	 * True only when a current item exists, the new item equals it and the displayed cycle-list
	 * item, and the loaded task was started by this user with no newer state change.
	 */
	protected boolean isCurrentLoadableItemAndInProgess(LtaLoadableItem newLoadableItem) {
		if (currentLoadableItem == null) {
			log.info("No current loadable item yet");
			return false;
		}
		else if (newLoadableItem.equals(currentLoadableItem)) {
			log.info("new item is same as current item");
			if (newLoadableItem.equals(getCycleListController().getDisplayedItem())) {
				log.info("new item is same as current item in cycle list");
				TaskInstance taskInstance = getCurrentLoadedItemTaskInstance();
				if (taskInstance != null && taskInstance.isStartedByCurrentUser() && !stateChanged(newLoadableItem, taskInstance)) {
					log.info("task started by current user");
					return true;
				}					
			}
		}
		return false;
	}

	protected TaskInstance getCurrentLoadedItemTaskInstance() {
		LoadedItem currentLoadedItem = CurrentLoadedItemModel.getInstance().getLoadedItem();
		/*
		 * If the current loaded item has a parent, the parent's task instance is used
		 */
		currentLoadedItem = (currentLoadedItem != null && currentLoadedItem.getParent() != null) ? currentLoadedItem.getParent() : currentLoadedItem;
		if (currentLoadedItem instanceof TaskInstanceLoadedItem) {
			TaskInstance taskInstance = ((TaskInstanceLoadedItem)currentLoadedItem).getTaskInstance();
			return taskInstance;
		}
		return null;
	}
	
	/**
	 * A change counts only for the same task id with a higher version and a different state. For
	 * example, loaded version 3 against item version 4 with another state gives true, while equal
	 * versions give false whatever the states are.
	 */
	protected boolean stateChanged(LtaLoadableItem newLoadableItem, TaskInstance taskInstance) {
		DynamicClientModelObject dcmo = newLoadableItem.getDynamicClientModelObject();
		if (dcmo instanceof TaskInstance)
		{
			TaskInstance newTaskInstance = (TaskInstance)dcmo;
			if (	(newTaskInstance.getId() == taskInstance.getId()) && 
					(newTaskInstance.getVersion() > taskInstance.getVersion())
			) {
				return (newTaskInstance.getState() != taskInstance.getState());
			}
		}
		return false;
	}
	
	private RisCycleListController getCycleListController()
	{
		return RisCycleListController.getInstance();
	}

	/**
	 * A null current strategy counts as a different strategy, which sends the navigate path to
	 * navigateToTAAndReloadIA.
	 */
	private boolean isCurrentDisplayStrategy(DisplayStrategy displayStrategy) {
		if (currentDisplayStrategy == null) {
			log.info("current display strategy is not filled in");
			return false;
		}
		else {
			if (currentDisplayStrategy.equals(displayStrategy)) {
				log.info("display strategy same as the one of current displayed item");
				return true;
			}
		}
		return false;
	}
	
	private void clearStudyDisplayStatus() {
		StudyDisplayUpdater.getInstance().clear();
	}
}
