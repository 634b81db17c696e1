package com.renvorio.ris.client.lta.textarea.dataloading;

import com.renvorio.hap.ext.mvp.AppContext;
import com.renvorio.hap.ext.mvp.event.GlobalBus;
import com.renvorio.hap.ext.mvp.event.IEvent;
import com.renvorio.ris.client.lta.textarea.command.PauseCommandFactory;
import com.renvorio.ris.client.lta.textarea.events.ILinkedRequestedProceduresListener;
import com.renvorio.ris.client.lta.textarea.events.LinkedRequestedProceduresEvent;
import com.renvorio.ris.client.platform.deidentification.DeIdentificationContext;
import com.renvorio.ris.client.platform.deidentification.DeIdentificationEvent;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

/**
 * Holds the item loaded in the text area and tells its listeners when it changes. A task that the
 * user started is cleaned up (paused) when the item is left, unless the item was marked with
 * SKIP_CLEANUP (in its data or in the task's data map).
 */
public class CurrentLoadedItemModel {

	private static final Logger log = Logger.getLogger(CurrentLoadedItemModel.class);

	public static final String SKIP_CLEANUP = "SKIP_CLEANUP";

	/** Told of every change of the loaded item, with the item before and after the change. */
	public interface ICurrentItemChangeListener {
		void itemChanged(LoadedItem oldItem, LoadedItem newItem);
	}

	private static final CurrentLoadedItemModel instance = new CurrentLoadedItemModel();

	private final List<ICurrentItemChangeListener> listeners = new CopyOnWriteArrayList<>();

	private volatile LoadedItem loadedItem;

	private ILinkedRequestedProceduresListener linkedProceduresListener;
	private final GlobalBus.EventListener linkedProceduresForwarder = this::onLinkedProceduresEvent;
	private boolean forwarderRegistered;

	private CurrentLoadedItemModel() {
	}

	public static CurrentLoadedItemModel getInstance() {
		return instance;
	}

	/** True when an item is loaded and it comes from another provider. */
	public static boolean isItemLoadedRemote() {
		LoadedItem item = getInstance().getLoadedItem();
		return item != null && item.isRemote();
	}

	public LoadedItem getLoadedItem() {
		return loadedItem;
	}

	/**
	 * Sets the loaded item, hands it to the de-identification context and tells the listeners.
	 */
	public void setLoadedItem(LoadedItem item, DeIdentificationEvent.TriggerFrom triggerFrom) {
		LoadedItem old = loadedItem;
		loadedItem = item;
		DeIdentificationContext.getInstance().setLoadedItem(item, triggerFrom);
		fireItemChanged(old, item);
	}

	/** The study set of the loaded item (the top-level item of a merge), if an item is loaded. */
	public Optional<String> getStudySetDataUid() {
		LoadedItem item = loadedItem;
		if (item == null) {
			return Optional.empty();
		}
		LoadedItem top = item.getParent() != null ? item.getParent() : item;
		return Optional.ofNullable(top.getLoadableItem()).map(loadable -> loadable.getStudySetDataUID());
	}

	public void addChangeListener(ICurrentItemChangeListener listener) {
		listeners.add(listener);
	}

	public void removeChangeListener(ICurrentItemChangeListener listener) {
		listeners.remove(listener);
	}

	private void fireItemChanged(LoadedItem oldItem, LoadedItem newItem) {
		for (ICurrentItemChangeListener listener : listeners) {
			try {
				listener.itemChanged(oldItem, newItem);
			} catch (RuntimeException e) {
				log.error("Loaded item listener failed: " + listener, e);
			}
		}
	}

	/**
	 * The loaded task started by the current user must be paused when it is left, unless its item
	 * or the task asks to skip that.
	 */
	public boolean requireCleanup() {
		TaskInstance task = getStartedTask();
		if (task == null) {
			return false;
		}
		LoadedItem item = loadedItem;
		if (hasSkipFlag(item) || (item.getParent() != null && hasSkipFlag(item.getParent()))) {
			return false;
		}
		Object taskFlag = task.getDataMap() == null ? null : task.getDataMap().get(SKIP_CLEANUP);
		return !Boolean.TRUE.equals(taskFlag);
	}

	private static boolean hasSkipFlag(LoadedItem item) {
		return item.getLoadableItem() != null && Boolean.TRUE.equals(item.getLoadableItem().getData(SKIP_CLEANUP));
	}

	private TaskInstance getStartedTask() {
		LoadedItem item = loadedItem;
		if (item == null) {
			return null;
		}
		LoadedItem top = item.getParent() != null ? item.getParent() : item;
		if (top instanceof TaskInstanceLoadedItem) {
			TaskInstance task = ((TaskInstanceLoadedItem) top).getTaskInstance();
			if (task != null && task.isStartedByCurrentUser()) {
				return task;
			}
		}
		return null;
	}

	/**
	 * Pauses the loaded task when it needs a cleanup, then empties the model.
	 */
	public void cleanupCurrentLoadedItem() {
		try {
			if (requireCleanup()) {
				TaskInstance task = getStartedTask();
				log.info("Cleaning up the loaded task " + task.getId() + ": pausing it");
				new PauseCommandFactory().create(task, ActionContext.textArea()).execute();
			}
		} finally {
			stopEventListening();
			setLoadedItem(null, DeIdentificationEvent.TriggerFrom.TEXTAREA_UPDATER);
		}
	}

	/** The cleanup done when the client closes. */
	public void cleanupCurrentLoadedItemOnClose() {
		if (loadedItem != null) {
			cleanupCurrentLoadedItem();
		}
	}

	/**
	 * From now on, changes of the procedures linked to the loaded task are handed to the
	 * listener, until stopEventListening.
	 */
	public synchronized void startLinkedProcedureEventListening(ILinkedRequestedProceduresListener listener) {
		linkedProceduresListener = listener;
		if (!forwarderRegistered) {
			AppContext.getCurrentContext().getGlobalEventBus().addEventListener(linkedProceduresForwarder,
					LinkedRequestedProceduresEvent.class);
			forwarderRegistered = true;
		}
	}

	public synchronized void stopEventListening() {
		linkedProceduresListener = null;
	}

	private void onLinkedProceduresEvent(IEvent event) {
		ILinkedRequestedProceduresListener listener;
		synchronized (this) {
			listener = linkedProceduresListener;
		}
		if (listener == null || !(event instanceof LinkedRequestedProceduresEvent)) {
			return;
		}
		LinkedRequestedProceduresEvent linkedEvent = (LinkedRequestedProceduresEvent) event;
		TaskInstance task = getLoadedTask();
		if (task != null && linkedEvent.getTaskInstance() != null && task.getId() == linkedEvent.getTaskInstance().getId()) {
			listener.linkedRequestedProceduresChanged(linkedEvent);
		}
	}

	private TaskInstance getLoadedTask() {
		LoadedItem item = loadedItem;
		if (item == null) {
			return null;
		}
		LoadedItem top = item.getParent() != null ? item.getParent() : item;
		return top instanceof TaskInstanceLoadedItem ? ((TaskInstanceLoadedItem) top).getTaskInstance() : null;
	}
}
