/*
 * Stand-in for the host platform's cycle list: the items the user cycles through and the one that is current.
 * Loading the current item asks the bundles' hooks (extension point com.renvorio.hap.cyclelist.hooks:
 * <actionBeforeUpdate class=IActionToPerformBeforeUpdate/>, <currentItemLoader class=ICurrentItemLoader/>,
 * <changeListener class=ICycleListChangeListner/>) and hands the item to the update coordinator. A
 * CycleListClearEvent on the global event bus empties it. The client's cycle list controller extends this class;
 * getInstance answers the one created last.
 */
package com.renvorio.hap.cyclelist;

import com.renvorio.hap.cyclelist.hook.CurrentItemLoaderResponse;
import com.renvorio.hap.cyclelist.interfaces.IActionToPerformBeforeUpdate;
import com.renvorio.hap.cyclelist.interfaces.ICurrentItemLoader;
import com.renvorio.hap.cyclelist.interfaces.ICycleListChangeListner;
import com.renvorio.hap.dataloading.UpdateCoordinatorDesktopProvider;
import com.renvorio.hap.dataloading.coordinator.CoordinatorTaskCallBack;
import com.renvorio.hap.dataloading.item.AbstractLoadableItem;
import com.renvorio.hap.dataloading.messaging.ITransactionListener;
import com.renvorio.hap.ext.mvp.AppContext;
import com.renvorio.hap.ext.mvp.event.Subscriber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;

public class CycleListController {

	private static final Logger log = Logger.getLogger(CycleListController.class);
	private static final String HOOKS = "com.renvorio.hap.cyclelist.hooks";
	private static final Map<String, List<Object>> HOOK_INSTANCES = new ConcurrentHashMap<>();
	private static volatile CycleListController instance;

	private final List<AbstractLoadableItem> uiItems = new CopyOnWriteArrayList<>();
	private final List<Consumer<AbstractLoadableItem>> currentItemListeners = new CopyOnWriteArrayList<>();
	private volatile int uiIndex = -1;
	private volatile AbstractLoadableItem loadedItem;

	protected CycleListController() {
		instance = this;
		AppContext.getCurrentContext().getGlobalEventBus().registerController(this);
	}

	public static CycleListController getInstance() {
		if (instance == null) {
			synchronized (CycleListController.class) {
				if (instance == null) {
					new CycleListController();
				}
			}
		}
		return instance;
	}

	public List<AbstractLoadableItem> getUIItems() {
		return Collections.unmodifiableList(new ArrayList<>(uiItems));
	}

	public int uiSize() {
		return uiItems.size();
	}

	/** The position of the current item; -1 when the list is empty. */
	public int getUIIndex() {
		return uiIndex;
	}

	/** The current item; null when the list is empty. */
	public AbstractLoadableItem getCurrentUIItem() {
		int index = uiIndex;
		return index >= 0 && index < uiItems.size() ? uiItems.get(index) : null;
	}

	/** Replaces the items and makes the item at the index current (without loading it). */
	protected void setUIItems(List<? extends AbstractLoadableItem> items, int index) {
		uiItems.clear();
		uiItems.addAll(items);
		uiIndex = items.isEmpty() ? -1 : Math.max(0, Math.min(index, items.size() - 1));
		hooks(ICycleListChangeListner.class, "changeListener").forEach(ICycleListChangeListner::itemsReplaced);
		tellCurrentItemListeners();
	}

	/** Tells the listener the current item whenever it changes (null when the list became empty). */
	public void addCurrentItemListener(Consumer<AbstractLoadableItem> listener) {
		currentItemListeners.add(listener);
	}

	public void previous() {
		if (uiIndex > 0) {
			uiIndex--;
			tellCurrentItemListeners();
			loadCurrentItem();
		}
	}

	public void next() {
		if (uiIndex + 1 < uiItems.size()) {
			uiIndex++;
			tellCurrentItemListeners();
			loadCurrentItem();
		}
	}

	/** Takes the current item out of the list and loads the one that follows it (or the one before the last). */
	public void removeCurrentItem() {
		int index = uiIndex;
		if (index < 0 || index >= uiItems.size()) {
			return;
		}
		uiItems.remove(index);
		uiIndex = uiItems.isEmpty() ? -1 : Math.min(index, uiItems.size() - 1);
		hooks(ICycleListChangeListner.class, "changeListener").forEach(ICycleListChangeListner::itemsRemoved);
		tellCurrentItemListeners();
		if (uiIndex >= 0) {
			loadCurrentItem();
		} else {
			clearAndUnload();
		}
	}

	public void clear() {
		boolean hadItems = !uiItems.isEmpty();
		uiItems.clear();
		uiIndex = -1;
		loadedItem = null;
		if (hadItems) {
			hooks(ICycleListChangeListner.class, "changeListener").forEach(ICycleListChangeListner::itemsRemoved);
		}
		tellCurrentItemListeners();
	}

	/** Empties the list and clears what was loaded from it from the desktop's components. */
	@Subscriber(CycleListClearEvent.class)
	private void clearAndUnload() {
		clear();
		UpdateCoordinatorDesktopProvider.getInstance().clear(new ArrayList<>());
	}

	/** Loads the current item into the desktop's components. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void loadCurrentItem() {
		AbstractLoadableItem current = getCurrentUIItem();
		if (current == null) {
			return;
		}
		for (IActionToPerformBeforeUpdate action : hooks(IActionToPerformBeforeUpdate.class, "actionBeforeUpdate")) {
			if (!action.execute()) {
				log.info("Loading of " + current + " stopped by " + action.getClass().getName());
				return;
			}
		}
		List<CoordinatorTaskCallBack> callbacks = new ArrayList<>();
		List<ITransactionListener> transactionListeners = new ArrayList<>();
		for (ICurrentItemLoader loader : hooks(ICurrentItemLoader.class, "currentItemLoader")) {
			CurrentItemLoaderResponse response = loader.loadItem(loadedItem, current);
			if (response != null) {
				log.info("Loading " + current + " for " + response.getEventName());
				callbacks.addAll(response.getCallbacks());
				transactionListeners.addAll(response.getTransactionListeners());
			}
		}
		loadedItem = current;
		UpdateCoordinatorDesktopProvider.getInstance().update(current, callbacks, transactionListeners);
	}

	/** Tells the listeners of the current item (also when the data shown for it changed). */
	protected void tellCurrentItemListeners() {
		AbstractLoadableItem current = getCurrentUIItem();
		for (Consumer<AbstractLoadableItem> listener : currentItemListeners) {
			listener.accept(current);
		}
	}

	/** The hooks of the kind, created once on first use. */
	private static <T> List<T> hooks(Class<T> type, String elementName) {
		List<?> created = HOOK_INSTANCES.computeIfAbsent(elementName, name -> {
			List<Object> hooks = new ArrayList<>();
			IExtensionRegistry registry = RegistryFactory.getRegistry();
			if (registry != null) {
				for (IConfigurationElement element : registry.getConfigurationElementsFor(HOOKS)) {
					if (name.equals(element.getName())) {
						try {
							hooks.add(element.createExecutableExtension("class"));
						} catch (CoreException e) {
							log.error("Cannot create the cycle list hook " + element.getAttribute("class"), e);
						}
					}
				}
			}
			return hooks;
		});
		List<T> hooks = new ArrayList<>();
		for (Object hook : created) {
			hooks.add(type.cast(hook));
		}
		return hooks;
	}
}
