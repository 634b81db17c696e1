/*
 * Stand-in for the host platform's RIS cycle list controller: the host cycle list (the items the user cycles
 * through, one of them current) with the item displayed (the current item or one shown in its place), and the
 * observables its listeners register on (cycle list changes, root item changes, before cycling to the next item).
 * Loading an item hands it to the desktop's update coordinator. Clear listeners are declared at the extension point
 * com.renvorio.ris.client.platform.cycleListClearListeners (element "listener", attribute "class"). Setting read:
 * "ris.cycling.destination" (the desktop component to show loaded items in instead of the configured one).
 */
package com.renvorio.ris.client.platform.ui.cycling;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;

import com.renvorio.hap.cyclelist.CycleListController;
import com.renvorio.hap.cyclelist.RootItemChangeListener;
import com.renvorio.hap.cyclelist.interfaces.ICycleListChangeListner;
import com.renvorio.hap.cyclelist.interfaces.ICycleToNextListener;
import com.renvorio.hap.cyclelist.ui.generictable.CycleListGenericTableModel;
import com.renvorio.hap.dataloading.ClearListener;
import com.renvorio.hap.dataloading.UpdateCoordinatorDesktopProvider;
import com.renvorio.hap.dataloading.coordinator.CoordinatorTaskCallBack;
import com.renvorio.hap.dataloading.item.AbstractLoadableItem;
import com.renvorio.hap.launch.HostSettings;
import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.ris.client.platform.ui.generic.searchlist.ISearchList;
import com.renvorio.ris.common.reporting.AddStudiesToReading;

public class RisCycleListController extends CycleListController {

	private static final Logger log = Logger.getLogger(RisCycleListController.class);

	public static final String CLEAR_LISTENERS = "com.renvorio.ris.client.platform.cycleListClearListeners";

	/** Told when an item leaves the cycle list, with the item's task or study. */
	public interface RemoveListener {
		void onRemove(DynamicClientModelObject removed);
	}

	private static RisCycleListController instance;

	static final List<CyclingWorkspaceContext> contexts = new CopyOnWriteArrayList<>();

	private final Observable<ICycleToNextListener> preCycleToNextObservable = new Observable<>();
	private final Observable<ICycleListChangeListner> cycleListObservable = new Observable<>();
	private final Observable<RootItemChangeListener> rootItemObservable = new Observable<>();
	private final List<RemoveListener> removeListeners = new CopyOnWriteArrayList<>();
	private List<ClearListener> clearListeners;
	private volatile AbstractLoadableItem displayedItem;

	protected RisCycleListController() {
	}

	public static synchronized RisCycleListController getInstance() {
		if (instance == null) {
			instance = new RisCycleListController();
		}
		return instance;
	}

	public Observable<ICycleToNextListener> getPreCycleToNextObservable() {
		return preCycleToNextObservable;
	}

	public Observable<ICycleListChangeListner> getCycleListObservable() {
		return cycleListObservable;
	}

	public Observable<RootItemChangeListener> getRootItemObservable() {
		return rootItemObservable;
	}

	public void addListener(RemoveListener listener) {
		removeListeners.add(listener);
	}

	public void removeListener(RemoveListener listener) {
		removeListeners.remove(listener);
	}

	// ---------------------------------------------------------------- starting

	/** Cycles through the items, from the one at the index, and loads it. */
	public void startCycling(List<? extends AbstractLoadableItem> items, int index) {
		setUIItems(items, Math.max(index, 0));
		cycleListObservable.fire(ICycleListChangeListner::itemsReplaced);
		loadCurrentItem();
	}

	/** Cycles through the content of the list, from the object at the index (the first for -1). */
	public void startCyclingList(ISearchList list, AddStudiesToReading autoMerge, int index, boolean editable, boolean filtered,
			Object selected) {
		List<LtaLoadableItem> items = new ArrayList<>();
		if (list != null && list.getListContent() != null) {
			for (Object object : list.getListContent().getResultList()) {
				if (object instanceof DynamicClientModelObject) {
					items.add(CycleAction.createItem((DynamicClientModelObject) object, editable, autoMerge));
				}
			}
		}
		log.info("Cycling through " + items.size() + " item(s) of " + (list == null ? null : list.getLabel())
				+ (filtered ? " (filtered)" : ""));
		if (items.isEmpty()) {
			return;
		}
		startCycling(items, index);
	}

	// ---------------------------------------------------------------- items

	public List<LtaLoadableItem> getItems() {
		return getLtaLoadableItems();
	}

	public List<LtaLoadableItem> getLtaLoadableItems() {
		List<LtaLoadableItem> items = new ArrayList<>();
		for (AbstractLoadableItem item : getUIItems()) {
			if (item instanceof LtaLoadableItem) {
				items.add((LtaLoadableItem) item);
			}
		}
		return items;
	}

	public int getIndex() {
		return getUIIndex();
	}

	public int getSize() {
		return uiSize();
	}

	public boolean hasItems() {
		return uiSize() > 0;
	}

	public boolean hasNoCurrentItem() {
		return getCurrentUIItem() == null;
	}

	public AbstractLoadableItem getCurrentItem() {
		return getCurrentUIItem();
	}

	public Optional<LtaLoadableItem> getCurrentLtaLoadableItem() {
		AbstractLoadableItem current = getCurrentUIItem();
		return current instanceof LtaLoadableItem ? Optional.of((LtaLoadableItem) current) : Optional.empty();
	}

	public AbstractLoadableItem getDisplayedItem() {
		return displayedItem;
	}

	public Optional<LtaLoadableItem> getLtaLoadableItemDisplayed() {
		AbstractLoadableItem displayed = displayedItem;
		return displayed instanceof LtaLoadableItem ? Optional.of((LtaLoadableItem) displayed) : Optional.empty();
	}

	/** Whether the list holds one item and that item itself (not one shown in its place) is displayed. */
	public boolean hasOnlyRootElementDisplayed() {
		AbstractLoadableItem displayed = displayedItem;
		return uiSize() == 1 && displayed != null && displayed == getCurrentUIItem();
	}

	public String getDestinationOnNavigate() {
		return HostSettings.get("ris.cycling.destination");
	}

	// ---------------------------------------------------------------- loading

	@Override
	public void next() {
		preCycleToNextObservable.fire(ICycleToNextListener::preCycleToNext);
		super.next();
	}

	@Override
	public void loadCurrentItem() {
		AbstractLoadableItem current = getCurrentUIItem();
		if (current == null) {
			return;
		}
		displayedItem = current;
		tellContexts(current);
		super.loadCurrentItem();
	}

	/** Displays the item (the current one or one shown in its place) and loads it. */
	public void displayItem(AbstractLoadableItem item) {
		displayedItem = item;
		tellContexts(item);
		UpdateCoordinatorDesktopProvider.getInstance().update(item, new ArrayList<>(), new ArrayList<>());
	}

	/** Loads the item again. */
	public void reloadItem(AbstractLoadableItem item) {
		displayItem(item);
	}

	public void reloadIfDiplayedIs(AbstractLoadableItem item) {
		if (item != null && item == displayedItem) {
			reloadItem(item);
		}
	}

	/** Loads a change of the displayed item (e.g. studies added to or removed from it). */
	public void modifyItem(LtaLoadableItem item, String jobName, List<CoordinatorTaskCallBack> callbacks, boolean cancelPending) {
		log.info("Modifying " + item + " (" + jobName + ")");
		UpdateCoordinatorDesktopProvider.getInstance().update(item, callbacks, new ArrayList<>());
	}

	public void modifyItem(LtaLoadableItem item, String jobName, boolean cancelPending) {
		modifyItem(item, jobName, new ArrayList<>(), cancelPending);
	}

	// ---------------------------------------------------------------- changing the list

	/** Puts the item in place of the current one (and loads it when asked). */
	public void replaceCurrentItem(AbstractLoadableItem item, boolean load) {
		List<AbstractLoadableItem> items = new ArrayList<>(getUIItems());
		int index = getUIIndex();
		if (index < 0) {
			items.add(item);
			index = items.size() - 1;
		} else {
			items.set(index, item);
		}
		setUIItems(items, index);
		cycleListObservable.fire(ICycleListChangeListner::itemsReplaced);
		if (load) {
			loadCurrentItem();
		}
	}

	public void replaceCurrentItemBy(AbstractLoadableItem item) {
		replaceCurrentItem(item, true);
	}

	/** Makes the displayed item the cycle list's entry in place of the current one. */
	public void setRootItem(AbstractLoadableItem item) {
		List<AbstractLoadableItem> items = new ArrayList<>(getUIItems());
		int index = getUIIndex();
		if (index >= 0) {
			items.set(index, item);
			setUIItems(items, index);
		}
		rootItemObservable.fire(listener -> listener.rootItemChanged(item));
	}

	public void removeItem(String uid) {
		for (AbstractLoadableItem item : getUIItems()) {
			if (item.getUid().equals(uid)) {
				removeItem(item);
				return;
			}
		}
	}

	/** Takes the item out of the list without loading another. */
	public void removeItem(AbstractLoadableItem item) {
		List<AbstractLoadableItem> items = new ArrayList<>(getUIItems());
		int index = items.indexOf(item);
		if (index < 0) {
			return;
		}
		int current = getUIIndex();
		items.remove(index);
		setUIItems(items, index < current ? current - 1 : Math.min(current, items.size() - 1));
		cycleListObservable.fire(ICycleListChangeListner::itemsRemoved);
		tellRemoved(item);
	}

	/** Takes the item out of the list; when it is the current one, loads the next. */
	public void removeCurrentItemAndLoadNext(AbstractLoadableItem item) {
		AbstractLoadableItem current = getCurrentUIItem();
		if (current != null && (current == item || current.getUid().equals(item.getUid()))) {
			removeDisplayedItemAndLoadNext();
		} else {
			removeItem(item);
		}
	}

	/** Takes the current entry (of the displayed item) out of the list and loads the next; clears the display when none is left. */
	public void removeDisplayedItemAndLoadNext() {
		AbstractLoadableItem current = getCurrentUIItem();
		if (current == null) {
			return;
		}
		displayedItem = null;
		super.removeCurrentItem();
		cycleListObservable.fire(ICycleListChangeListner::itemsRemoved);
		tellRemoved(current);
		AbstractLoadableItem next = getCurrentUIItem();
		if (next != null) {
			displayedItem = next;
			tellContexts(next);
		}
	}

	/** Empties the cycle list and clears what is displayed. */
	public void stopCycling() {
		clear(true);
	}

	@Override
	public void clear() {
		super.clear();
		displayedItem = null;
		cycleListObservable.fire(ICycleListChangeListner::itemsRemoved);
	}

	/** Empties the cycle list; clears what is displayed when asked. */
	public void clear(boolean clearComponents) {
		clear();
		if (clearComponents) {
			UpdateCoordinatorDesktopProvider.getInstance().clear(new ArrayList<>());
		}
	}

	/** The cycle list's data (patients, studies) changed: the cycle list's table shows its items' data anew. */
	public void updateCycleListData() {
		log.debug("Cycle list data updated for " + uiSize() + " item(s)");
		onEdt(() -> CycleListGenericTableModel.getInstance().fireTableDataChanged());
	}

	/** Shows the cycle list's changed data: the cycle list's observers (text area actions and breadcrumb) are told. */
	public void refreshCycleListData() {
		log.debug("Cycle list data refreshed");
		cycleListObservable.fire(ICycleListChangeListner::itemsReplaced);
		// What shows the current item's data (the patient label) shows the new data.
		tellCurrentItemListeners();
	}

	// ---------------------------------------------------------------- clear listeners

	public synchronized List<ClearListener> getClearListeners() {
		if (clearListeners == null) {
			List<ClearListener> created = new ArrayList<>();
			IExtensionRegistry registry = RegistryFactory.getRegistry();
			if (registry != null) {
				for (IConfigurationElement element : registry.getConfigurationElementsFor(CLEAR_LISTENERS)) {
					try {
						created.add((ClearListener) element.createExecutableExtension("class"));
					} catch (CoreException | ClassCastException e) {
						log.error("Cannot create the clear listener " + element.getAttribute("class"), e);
					}
				}
			}
			clearListeners = Collections.unmodifiableList(created);
		}
		return clearListeners;
	}

	/** Tells the clear listeners that the displayed item is about to be cleared. */
	public void fireClearListeners() {
		for (ClearListener listener : getClearListeners()) {
			listener.preClear(displayedItem);
		}
	}

	// ---------------------------------------------------------------- helpers

	private static void onEdt(Runnable runnable) {
		if (SwingUtilities.isEventDispatchThread()) {
			runnable.run();
		} else {
			SwingUtilities.invokeLater(runnable);
		}
	}

	private void tellRemoved(AbstractLoadableItem item) {
		DynamicClientModelObject removed = item instanceof LtaLoadableItem ? ((LtaLoadableItem) item).getDynamicClientModelObject() : null;
		for (RemoveListener listener : removeListeners) {
			listener.onRemove(removed);
		}
	}

	private static void tellContexts(AbstractLoadableItem item) {
		if (item instanceof LtaLoadableItem) {
			for (CyclingWorkspaceContext context : contexts) {
				context.currentCycledItemChanged((LtaLoadableItem) item);
			}
		}
	}
}
