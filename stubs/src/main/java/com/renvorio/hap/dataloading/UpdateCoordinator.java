/*
 * Stand-in for the host platform's update coordinator (hap.dataloading): loads a cycled item and shows it with
 * the component updaters, one item after the other on its worker thread. For each item: the host's own loaders
 * (HostDataLoader) and the data loaders made by the registered data loader factories load its data, the studies
 * whose images it loads are subscribed to the download speed notifications (DownloadSpeedNotificationRegistryProvider),
 * then every updater that is not bypassed and whose required data for the item (getRequiredData(item)) the item now
 * holds displays it (on the Swing event thread when its display method is annotated @ExecutorSetup(thread =
 * ThreadType.EVENT)); then the transaction listeners and callbacks hear how it ended. Queue state listeners hear when
 * the queue is idle. When the item is another than the one shown (neither equal to it nor opened from it), each
 * updater that needs data for it is cleared of the item shown before the item's data is loaded; clear() of every
 * updater runs only when all components are cleared.
 */
package com.renvorio.hap.dataloading;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

import com.renvorio.hap.cyclelist.loading.LoadingData;
import com.renvorio.hap.cyclelist.loading.StudyData;
import com.renvorio.hap.cyclelist.notification.downloadspeed.DownloadSpeedNotificationRegistryProvider;
import com.renvorio.hap.cyclelist.notification.downloadspeed.IDownloadSpeedNotificationRegistry;
import com.renvorio.hap.dataloading.coordinator.CoordinatorTaskCallBack;
import com.renvorio.hap.dataloading.item.AbstractLoadableItem;
import com.renvorio.hap.dataloading.messaging.ITransactionListener;
import com.renvorio.hap.dataloading.model.ExternalStudyItemMetaData;
import com.renvorio.hap.dataloading.model.IDataLoaderFactory;
import com.renvorio.hap.dataloading.model.LoadableItemMetaData;
import com.renvorio.hap.dataloading.model.RequestedProcedureItemMetaData;
import com.renvorio.hap.dataloading.model.TaskInstanceItemMetaData;
import com.renvorio.hap.dataloading.model.TeachingFileItemMetaData;
import com.renvorio.hap.dataloading.reg.ComponentUpdaterRegistry;
import com.renvorio.hap.dataloading.reg.DataLoaderRegistry;
import com.renvorio.hap.dataloading.threading.ExecutorSetup;
import com.renvorio.hap.dataloading.threading.NamedThreadFactory;
import com.renvorio.hap.dataloading.threading.ThreadType;

public class UpdateCoordinator {

	private static final Logger log = Logger.getLogger(UpdateCoordinator.class);

	private final ExecutorService worker = Executors.newSingleThreadExecutor(new NamedThreadFactory("UpdateCoordinator"));
	private final AtomicInteger pending = new AtomicInteger();
	private final List<IQueueStateListener> queueStateListeners = new CopyOnWriteArrayList<>();
	/** The item shown (the one the items opened from it belong to); null when nothing is shown. Used on the worker. */
	private AbstractLoadableItem shown;

	public boolean isQueueIdle() {
		return pending.get() == 0;
	}

	public void addQueueStateListener(IQueueStateListener listener) {
		queueStateListeners.add(listener);
	}

	public void removeQueueStateListener(IQueueStateListener listener) {
		queueStateListeners.remove(listener);
	}

	/** Removes every queue state listener of the class. */
	public void removeQueueStateListeners(Class<? extends IQueueStateListener> listenerClass) {
		queueStateListeners.removeIf(listenerClass::isInstance);
	}

	/** Queues the load and display of the item. */
	public Future<Status> update(AbstractLoadableItem item, List<CoordinatorTaskCallBack> callbacks,
			List<ITransactionListener> transactionListeners) {
		return submit(item, callbacks, transactionListeners, false);
	}

	/** Queues clearing every component. */
	public Future<Status> clear(List<CoordinatorTaskCallBack> callbacks) {
		return submit(null, callbacks, Collections.emptyList(), true);
	}

	private Future<Status> submit(AbstractLoadableItem item, List<CoordinatorTaskCallBack> callbacks,
			List<ITransactionListener> transactionListeners, boolean clear) {
		pending.incrementAndGet();
		return worker.submit(() -> {
			Status status = Status.SUCCESS;
			try {
				for (ITransactionListener listener : transactionListeners) {
					listener.beforeTransactionStart(item);
				}
				status = clear ? clearAll() : load(item);
			} catch (InterruptedException e) {
				status = Status.CANCELED;
				Thread.currentThread().interrupt();
			} catch (Exception e) {
				log.error("Update of " + item + " failed", e);
				status = Status.FAILURE;
			}
			if (status != Status.SUCCESS) {
				for (ITransactionListener listener : transactionListeners) {
					listener.transactionFailed(item);
				}
			}
			for (ITransactionListener listener : transactionListeners) {
				listener.afterTransactionEnd();
			}
			for (CoordinatorTaskCallBack callback : callbacks == null ? Collections.<CoordinatorTaskCallBack>emptyList() : callbacks) {
				try {
					callback.onCoordinatorTaskEnded(item, status);
				} catch (RuntimeException e) {
					log.error("Update callback failed", e);
				}
			}
			if (pending.decrementAndGet() == 0) {
				for (IQueueStateListener listener : queueStateListeners) {
					listener.queueBecameIdle();
				}
			}
			return status;
		});
	}

	private Status load(AbstractLoadableItem item) throws Exception {
		AbstractLoadableItem root = item.getRoot() != null ? item.getRoot() : item;
		boolean another = shown != null && !shown.equals(root);
		shown = root;
		if (another) {
			for (IComponentUpdater<?> updater : ComponentUpdaterRegistry.getInstance().getActiveComponentUpdaters()) {
				if (!updater.getRequiredData(item).isEmpty()) {
					run(updater, "clear", null);
				}
			}
		}
		loadData(item);
		subscribeDownloadSpeed(item);
		Status status = Status.SUCCESS;
		for (IComponentUpdater<?> updater : ComponentUpdaterRegistry.getInstance().getActiveComponentUpdaters()) {
			if (!item.getDataKeys().containsAll(updater.getRequiredData(item))) {
				log.debug(updater + " does not show " + item + ": it lacks data of " + updater.getRequiredData(item));
				continue;
			}
			Results<String> result;
			try {
				result = run(updater, "display", item);
			} catch (InterruptedException e) {
				throw e;
			} catch (Exception e) {
				if (!updater.isOptional()) {
					throw e;
				}
				log.warn("Optional updater " + updater.getClass().getName() + " failed", e);
				continue;
			}
			if (result != null && result.getStatus() == Status.CRITICAL_FAILURE && !updater.isOptional()) {
				status = Status.CRITICAL_FAILURE;
			}
		}
		return status;
	}

	/** Subscribes the studies whose images the item loads (its "LoadingData") to the notifications of their download speed. */
	private static void subscribeDownloadSpeed(AbstractLoadableItem item) {
		Results<LoadingData> loadingData = item.getData("LoadingData");
		IDownloadSpeedNotificationRegistry registry = DownloadSpeedNotificationRegistryProvider.getInstance();
		if (loadingData != null && loadingData.getValue() != null && registry != null) {
			for (StudyData study : loadingData.getValue().getStudies()) {
				if (study.getUid() != null) {
					registry.subscribe(study.getUid());
				}
			}
		}
	}

	private Status clearAll() throws Exception {
		shown = null;
		for (IComponentUpdater<?> updater : ComponentUpdaterRegistry.getInstance().getActiveComponentUpdaters()) {
			run(updater, "clear", null);
		}
		return Status.SUCCESS;
	}

	/** Runs the data loaders that the registered factories make for the item's kind. */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void loadData(AbstractLoadableItem item) throws UpdateException, InterruptedException {
		LoadableItemMetaData metaData = item.getMetaData();
		if (metaData == null || metaData.isIgnored()) {
			return;
		}
		new HostDataLoader().load(item);
		for (IDataLoaderFactory<?> factory : DataLoaderRegistry.getInstance().getDataLoaderFactories()) {
			Object loader;
			if (metaData instanceof TaskInstanceItemMetaData) {
				loader = factory.createForTaskInstanceLoadableItem(Collections.singletonList((TaskInstanceItemMetaData) metaData));
			} else if (metaData instanceof RequestedProcedureItemMetaData) {
				loader = factory.createForRequestedProcedureLoadableItem(
						Collections.singletonList((RequestedProcedureItemMetaData) metaData));
			} else if (metaData instanceof ExternalStudyItemMetaData) {
				loader = factory.createForExternalStudyLoadableItem((ExternalStudyItemMetaData) metaData);
			} else if (metaData instanceof TeachingFileItemMetaData) {
				loader = factory.createForTeachingFileLoadableItem((TeachingFileItemMetaData) metaData);
			} else {
				loader = null;
			}
			if (loader instanceof IDataLoader) {
				((IDataLoader) loader).load(item);
			}
		}
	}

	@SuppressWarnings("unchecked")
	private Results<String> run(IComponentUpdater<?> updater, String methodName, AbstractLoadableItem item)
			throws Exception {
		IComponentUpdater<AbstractLoadableItem> target = (IComponentUpdater<AbstractLoadableItem>) updater;
		Callable call = "display".equals(methodName) ? () -> target.display(item) : target::clear;
		if (runsOnEventThread(updater, methodName) && !SwingUtilities.isEventDispatchThread()) {
			List<Object> outcome = new ArrayList<>();
			try {
				SwingUtilities.invokeAndWait(() -> {
					try {
						outcome.add(call.call());
					} catch (Exception e) {
						outcome.add(e);
					}
				});
			} catch (InvocationTargetException e) {
				throw new UpdateException(e.getCause());
			}
			Object result = outcome.isEmpty() ? null : outcome.get(0);
			if (result instanceof Exception) {
				throw (Exception) result;
			}
			return (Results<String>) result;
		}
		return call.call();
	}

	private interface Callable {
		Results<String> call() throws Exception;
	}

	private static boolean runsOnEventThread(IComponentUpdater<?> updater, String methodName) {
		for (Method method : updater.getClass().getMethods()) {
			if (method.getName().equals(methodName)) {
				ExecutorSetup setup = method.getAnnotation(ExecutorSetup.class);
				if (setup != null) {
					return setup.thread() == ThreadType.EVENT;
				}
			}
		}
		return false;
	}
}
