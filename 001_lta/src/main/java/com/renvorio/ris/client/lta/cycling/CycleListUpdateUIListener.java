/*
 * Reloads cycle list data whenever the cycle list reports items added, removed or replaced. Each
 * notification runs loadCycleList on a background thread through CompletableFuture, and any
 * failure is logged there. If the update coordinator queue is busy, loading is deferred to a
 * queue-state listener that retries once the queue becomes idle; otherwise the controller's UI
 * items are loaded through CycleListLoader and their data is applied on the Swing event thread.
 * The idle check is repeated just before display, so a transaction that begins during loading also
 * defers the update.
 */
package com.renvorio.ris.client.lta.cycling;

import com.renvorio.hap.cyclelist.CycleListLoadableItem;
import com.renvorio.hap.cyclelist.data.CycleListData;
import com.renvorio.hap.cyclelist.interfaces.ICycleListChangeListner;
import com.renvorio.hap.cyclelist.ui.generictable.CycleListGenericTableModel;
import com.renvorio.hap.dataloading.IQueueStateListener;
import com.renvorio.hap.dataloading.Results;
import com.renvorio.hap.dataloading.UpdateCoordinator;
import com.renvorio.hap.dataloading.UpdateCoordinatorDesktopProvider;
import com.renvorio.hap.dataloading.UpdateException;
import com.renvorio.hap.dataloading.item.AbstractLoadableItem;
import com.renvorio.hap.dataloading.item.ListLoadableItem;
import com.renvorio.hap.dataloading.item.LoadableItem;
import com.renvorio.ris.client.lta.exceptions.CycleListUpdateUIException;
import com.renvorio.ris.client.lta.textarea.dataloading.loader.CycleListLoader;
import com.renvorio.ris.client.platform.ui.cycling.RisCycleListController;
import com.google.common.annotations.VisibleForTesting;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.Platform;

public class CycleListUpdateUIListener implements ICycleListChangeListner {
	private static final Logger log = Logger.getLogger(CycleListUpdateUIListener.class);

	protected void loadCycleList() {
		if (getUpdateCoordinator().isQueueIdle()) {
			List<? extends LoadableItem> items = getRisCycleListController().getUIItems();

			// invokeAndWait blocks the background thread until display finishes; on interruption
			// the flag is restored, and both failures become CycleListUpdateUIException, which the
			// exceptionally handler logs.
			loadItems(items).ifPresent(item -> this.display(item, doRun -> {
				try {
					runOnEDT(doRun);
				} catch (InterruptedException | InvocationTargetException e) {
					if (e instanceof InterruptedException) {
						Thread.currentThread().interrupt();
					}
					throw new CycleListUpdateUIException();
				}
			}));
		} else {
			updateCycleListAfterTransaction();
		}
	}

	/**
	 * An empty list returns empty without calling the loader; loader failures are rethrown as
	 * CycleListUpdateUIException after restoring the interrupt flag.
	 */
	Optional<AbstractLoadableItem> loadItems(List<? extends LoadableItem> items) {
		if (items.isEmpty()) {
			return Optional.empty();
		}
		
		final ListLoadableItem<? extends LoadableItem> item = new ListLoadableItem<>(items);
		try {
			new CycleListLoader().load(item);
		} catch (UpdateException | InterruptedException e) {
			if (e instanceof InterruptedException) {
				Thread.currentThread().interrupt();
			}
			throw new CycleListUpdateUIException();
		}
		
		return Optional.of(item);
	}

	private void display(AbstractLoadableItem item, Consumer<Runnable> invoke) {
		// Checked again because the queue may have become busy while items were loading.
		if (getUpdateCoordinator().isQueueIdle()) {
			invoke.accept(() -> display(item));
		} else {
			updateCycleListAfterTransaction();
		}
	}
	
	private void updateCycleListAfterTransaction() {
		log.info("Transaction in progress. Cycle list data will be updated when the UpdateCoordinator queue is empty.");
		// Removing listeners of this class first keeps repeated deferrals from each registering
		// another retry.
		getUpdateCoordinator().removeQueueStateListeners(CycleListQueueStateListener.class);
		getUpdateCoordinator().addQueueStateListener(new CycleListQueueStateListener());
	}

	private void display(AbstractLoadableItem item) {
		log.info("Building cycle list data for Cycle List controller ...");
		// Unchecked cast: the loaded items are assumed to be CycleListLoadableItem instances.
		final ListLoadableItem<CycleListLoadableItem> items = (ListLoadableItem<CycleListLoadableItem>) item;

		for (CycleListLoadableItem object : items.getAllSearchListItems()) {
			// Items with loaded ListData get it adapted to CycleListData through the Eclipse
			// adapter manager; items without it keep their existing data, or receive an empty
			// CycleListData when they have none.
			Results<?> o = (Results<?>) object.getData("ListData");
			if (o != null) {
				CycleListData cycleListData = (CycleListData) Platform.getAdapterManager().loadAdapter(o.getValue(), CycleListData.class.getName());
				object.setCycleListData(cycleListData);
			} else {
				if (object.getCycleListData() == null) {
					object.setCycleListData(new CycleListData());
				}
			}
		}

		// The table and controller are told only after every item has been updated.
		CycleListGenericTableModel.getInstance().fireTableDataChanged();
		getRisCycleListController().updateCycleListData();
		getRisCycleListController().refreshCycleListData();
	}

	public void itemsAdded() {
		loadItems();
	}

	public void itemsRemoved() {
		loadItems();
	}

	public void itemsReplaced() {
		loadItems();
	}
	
	private void loadItems() {
		// Failures are logged and swallowed, so a failed reload leaves the previous data shown.
		CompletableFuture.runAsync(this::loadCycleList).exceptionally(e -> {
			log.error("Cycle list data could not be loaded or displayed.", e);
			return null;
		});
	}

	class CycleListQueueStateListener implements IQueueStateListener {

		/**
		 * The retry displays with invokeLater, so the thread reporting idleness is not blocked.
		 * The listener removes itself only when there are no UI items to load.
		 */
		public void queueBecameIdle() {
			List<? extends LoadableItem> items = getRisCycleListController().getUIItems();
			Optional<AbstractLoadableItem> item = loadItems(items);

			if (item.isPresent()) {
				display(item.get(), SwingUtilities::invokeLater);
			} else {
				getUpdateCoordinator().removeQueueStateListener(this);
			}
		}
	}
	
	/**
	 * Test seams that replace the event-thread call and the singletons.
	 */
	@VisibleForTesting
	void runOnEDT(Runnable runnable) throws InterruptedException, InvocationTargetException {
		 SwingUtilities.invokeAndWait(runnable);
	}
	
	@VisibleForTesting
	RisCycleListController getRisCycleListController() {
		return RisCycleListController.getInstance();
	}

	@VisibleForTesting
	UpdateCoordinator getUpdateCoordinator() {
		return UpdateCoordinatorDesktopProvider.getInstance();
	}
}
