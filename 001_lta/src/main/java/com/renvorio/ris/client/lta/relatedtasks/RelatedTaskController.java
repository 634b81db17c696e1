/*
 * Keeps the list of tasks related to the currently loaded item, and the toolbar combo box built
 * from that list. The list is rebuilt from the loaded item's provider on each item change, patched
 * from task state and priority events, and edited through addRelatedTask and removeRelatedTask.
 * isVisible becomes true once the combo has been fetched through getRelatedTasksAction. While it
 * is true, changes rebuild the combo and reinitialize the text area actions; while it is false,
 * changes force a reload of the displayed item instead. De-identification events on the global bus
 * also trigger a rebuild.
 */
package com.renvorio.ris.client.lta.relatedtasks;

import com.renvorio.hap.ext.mvp.AppContext;
import com.renvorio.hap.ext.mvp.event.GlobalBus;
import com.renvorio.hap.ext.mvp.event.Subscriber;
import com.renvorio.hap.workspace.components.navigation.NavigationEvent;
import com.renvorio.hap.workspace.components.navigation.NavigationListener;
import com.renvorio.ris.client.lta.textarea.actions.ITextAreaActionProvider;
import com.renvorio.ris.client.lta.textarea.actions.TextAreaActionProviderFactory;
import com.renvorio.ris.client.lta.textarea.dataloading.CurrentLoadedItemModel;
import com.renvorio.ris.client.lta.textarea.dataloading.LoadedItem;
import com.renvorio.ris.client.lta.textarea.extension.TextAreaExtensionSupport;
import com.renvorio.ris.client.platform.core.EventManager;
import com.renvorio.ris.client.platform.core.EventTopic;
import com.renvorio.ris.client.platform.deidentification.DeIdentificationEvent;
import com.renvorio.ris.client.platform.deidentification.DeIdentificationStrategyHelper;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.cycling.LtaLoadableItem;
import com.renvorio.ris.client.platform.ui.cycling.RisCycleListController;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.workflow.task.PriorityLevel;
import com.renvorio.ris.common.workflow.task.State;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;

public class RelatedTaskController implements CurrentLoadedItemModel.ICurrentItemChangeListener {
    /**
     * Eager singleton; constructing it registers the task event handler and subscribes the
     * instance on the global bus.
     */
    private static final RelatedTaskController INSTANCE = new RelatedTaskController();
    /**
     * Set by getRelatedTasksAction and cleared when no item is loaded; it decides whether
     * updateModel acts and whether refresh reloads.
     */
    private boolean isVisible = false;
    private final GlobalBus globalEventBus = AppContext.getCurrentContext().getGlobalEventBus();

    private RelatedTaskController() {
		EventManager.getInstance().registerEventHandler(new EventHandler() {
			@Override
			public void handleEvent(Event event) {
			    // Nothing is cached, so no event can match.
			    if (relatedTasks.isEmpty()) {
			    	return;
			    }
			    
			    TaskInstance receivedTask = (TaskInstance)event.getProperty("task"); //$NON-NLS-1$
			    String cacheName = (String)event.getProperty("cacheName"); //$NON-NLS-1$
			    
			    if ("TextArea".equals(cacheName)) { //$NON-NLS-1$
			    	return;
			    }
			    
				for (TaskInstance cachedTask : relatedTasks) {
					if (cachedTask.isSameObject(receivedTask)) {
						// A received version that is not newer, for example 4 against a cached 4,
						// is stale and ends the scan.
						if (receivedTask.getVersion() <= cachedTask.getVersion()) {
							break;
						}
                        if (State.Completed.equals(receivedTask.getState()) || State.Failed.equals(receivedTask.getState())) {
                            // The break right after removal matters, because continuing the
                            // for-each over the modified ArrayList would throw
                            // ConcurrentModificationException.
                            RelatedTaskController.this.removeRelatedTask(cachedTask);
                            break;
                        }
                        
                        // An unchanged state value and priority leave nothing to show, so the loop
                        // moves on to the next cached task.
                        if (receivedTask.getState().getValue().equals(cachedTask.getState().getValue()) && receivedTask.getPriorityLevel().equals(cachedTask.getPriorityLevel())) {
                            continue;
                        }
                        
                        // Only the priority is copied onto the cached task, and the change event
                        // fires with the old and new values.
                        PriorityLevel oldPriority = cachedTask.getPriorityLevel();
                        cachedTask.setPriorityLevel(receivedTask.getPriorityLevel());
                        cachedTask.firePriorityChanged(oldPriority, receivedTask.getPriorityLevel());
                        
                        RelatedTaskController.this.updateModel();
					}
				}
			}
		},
		new EventTopic[] {EventTopic.TaskStateChanged,
		EventTopic.TaskPriorityChanged});
		
		// Registration is what lets the @Subscriber method onDeIdentificationEvent receive events.
		globalEventBus.registerController(this);
	}

    public static RelatedTaskController getInstance() {
        return INSTANCE;
    }

    /**
     * Kept free of duplicates through TaskInstance.contains; shared by the event handler and the
     * public add and remove methods.
     */
    private final List<TaskInstance> relatedTasks = new ArrayList<TaskInstance>();
    /**
     * Null when there are no related tasks to offer, when no item is loaded, or when the current
     * task needs de-identification.
     */
    private OpenRelatedTasksTableComboBox openDetailsAction;

    @Override
    public void itemChanged(LoadedItem oldItem, LoadedItem newItem) {
        // The list is rebuilt from scratch; the provider comes from the model's current loaded
        // item, not from the newItem parameter.
        relatedTasks.clear();
        if (newItem == null) {
            openDetailsAction = null;
            isVisible = false;
        } else {
            relatedTasks.addAll(((IRelatedTaskActionProvider) CurrentLoadedItemModel.getInstance().getLoadedItem().createDataHandler(RelatedTaskActionProviderFactory.create())).getRelatedTasks());
        }
        generateRelatedTasksCombox();
    }

    public void updateRelatedTask() {
        // Re-runs the item change with the current item so the list is rebuilt, then rebuilds the
        // visible combo and the actions.
        itemChanged(CurrentLoadedItemModel.getInstance().getLoadedItem(), CurrentLoadedItemModel.getInstance().getLoadedItem());
        updateModel();
    }

    public OpenRelatedTasksTableComboBox getRelatedTasksAction() {
        // Fetching the combo marks it as shown, so later changes rebuild it instead of reloading
        // the displayed item; the result may be null.
        isVisible = true;
        return openDetailsAction;
    }

    public void addRelatedTask(TaskInstance task) {
        // A task is added only if the current item's provider accepts it and it is not already
        // listed; with no loaded item, the call does nothing.
        if (   CurrentLoadedItemModel.getInstance().getLoadedItem() != null 
            && ((IRelatedTaskActionProvider) CurrentLoadedItemModel.getInstance().getLoadedItem()
                    .createDataHandler(RelatedTaskActionProviderFactory.create())
               ).isValidTask(task)
           ) {
                if (!TaskInstance.contains(relatedTasks, task)) {
                    relatedTasks.add(task);
                    updateModel();
                    refresh();
                }
        }
    }

    private void refresh() {
        if (!isVisible) {
            // Throws NullPointerException if no item is displayed in the cycle list.
            LtaLoadableItem itemDisplayed = (LtaLoadableItem) getCycleListController().getLtaLoadableItemDisplayed().orElseThrow(NullPointerException::new);
            // Both flags are registered on the item before any reload, so the reload sees them.
            itemDisplayed.registerData("FORCE_RELOAD", true); //$NON-NLS-1$
            itemDisplayed.registerData("reloadTA", true); //$NON-NLS-1$
            // If the diagnostic overview is not showing, the reload waits for the first navigation
            // to it or to the image area, and the listener then removes itself so it fires only
            // once.
            if (DesktopController.getInstance().isVisible("diagnostic.overview")) {
                getCycleListController().reloadIfDiplayedIs(itemDisplayed);
            } else {
                DesktopController.getInstance().addListener(new NavigationListener() {
                    public void onNavigate(NavigationEvent event) {
                        if (event.navigatesTo("diagnostic.overview") || event.navigatesTo("image.area")) {
                            getCycleListController().reloadIfDiplayedIs(itemDisplayed);
                            DesktopController.getInstance().removeListener(this);
                        }
                    }
                });
            }
        }
    }

    private RisCycleListController getCycleListController() {
        return RisCycleListController.getInstance();
    }

    private void updateModel() {
        updateModel(true);
    }

    /**
     * clearActionCache is passed through to the text area action provider; nothing happens while
     * the combo has not been fetched.
     */
    private void updateModel(boolean clearActionCache) {
        if (isVisible) {
            generateRelatedTasksCombox();

            ITextAreaActionProvider textAreaActionProvider = TextAreaActionProviderFactory.getFactory().getTextAreaActionProvider();
            textAreaActionProvider.initCurrentLoadedItemActions(clearActionCache);
        }
    }

    public void removeRelatedTask(TaskInstance task) {
        if (TaskInstance.contains(relatedTasks, task)) {
            relatedTasks.remove(task);
            updateModel();
            refresh();
        } 
    }

    private void generateRelatedTasksCombox() {
           TaskInstance currenctTask = TextAreaExtensionSupport.getCurrentTaskInstance();
           // no related tasks are offered when the current task needs de-identification
           if (currenctTask != null && DeIdentificationStrategyHelper.needDeIdentificationForTask(currenctTask)) {
               openDetailsAction = null;
           } else {
               // leave out peer learning tasks that need de-identification
               List<TaskInstance> relatedTasksCopy = relatedTasks.stream().filter(e -> !DeIdentificationStrategyHelper.needDeIdentificationForTask(e) || !e.isPeerLearningWorkflow())
                       .collect(Collectors.toList());
               // Example: a peer learning task that needs de-identification is dropped, while a
               // non-peer-learning task that needs it, or a peer learning task that does not,
               // stays. An empty result leaves no combo.
               openDetailsAction = relatedTasksCopy.isEmpty()
                   ? null
                   : new OpenRelatedTasksTableComboBox(relatedTasksCopy, ActionContext.textArea());
           }
    }
    
    @Subscriber(DeIdentificationEvent.class)
    public void onDeIdentificationEvent(DeIdentificationEvent event) {
        // the action cache is only cleared for triggers other than cycling, text area update and navigation to the text area
        if (DeIdentificationEvent.TriggerFrom.CYCLE_DATA_UPDATER  != event.getTriggerFrom()
            && DeIdentificationEvent.TriggerFrom.TEXTAREA_UPDATER != event.getTriggerFrom()
            && DeIdentificationEvent.TriggerFrom.NAVIGATION_TO_TEXTAREA != event.getTriggerFrom()) {
            updateModel();
        } else {
            updateModel(false);
        }
    }
}
