/*
 * Stand-in for the host platform's text area action executor (workflow.services): runs the actions taken on the
 * item shown in the text area. While an action of an item runs, the item has actions in its queue (and must not be
 * cleaned up); the cleanup preparation runs before an action starts. After an action the current item is loaded
 * again; when the action was on its task, the item shows the task as the server now holds it (as the retake command
 * shows its task), opened for work only while the user still has the task started, so a task given back is not
 * started again.
 */
package com.renvorio.ris.client.workflow.services;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.swing.SwingWorker;

import com.renvorio.ris.client.platform.ui.cycling.LtaLoadableItem;
import com.renvorio.ris.client.platform.ui.cycling.RisCycleListController;
import com.renvorio.ris.client.workflow.TaskInstanceMetaDataFactory;
import com.renvorio.ris.client.workflow.command.ExplicitTaskCommandCallback;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.workflow.task.TaskActionResult;

public final class TextAreaActionExecutor {

	private static final TextAreaActionExecutor INSTANCE = new TextAreaActionExecutor();

	private final Map<LtaLoadableItem, List<SwingWorker<?, ?>>> queues = new IdentityHashMap<>();
	private Runnable cleanupPreparation;

	private TextAreaActionExecutor() {
	}

	public static TextAreaActionExecutor getInstance() {
		return INSTANCE;
	}

	/** The preparation that runs before an action starts on the shown item (e.g. marks it not to be cleaned up). */
	public synchronized void setCleanupPreperation(Runnable preparation) {
		this.cleanupPreparation = preparation;
	}

	public synchronized boolean hasActionsInQueue(LtaLoadableItem item) {
		List<SwingWorker<?, ?>> queue = queues.get(item);
		return queue != null && !queue.isEmpty();
	}

	/** Queues the action for the item; returns the items it concerns (the item and the related ones). */
	public List<LtaLoadableItem> addAction(LtaLoadableItem item, List<LtaLoadableItem> related, SwingWorker<?, ?> action) {
		Runnable preparation;
		synchronized (this) {
			queues.computeIfAbsent(item, i -> new ArrayList<>()).add(action);
			preparation = cleanupPreparation;
		}
		if (preparation != null) {
			preparation.run();
		}
		List<LtaLoadableItem> items = new ArrayList<>();
		if (item != null) {
			items.add(item);
		}
		items.addAll(related);
		return items;
	}

	/** Takes the finished action out of the item's queue and lets the handler load what comes next. */
	public void removeAndLoad(LtaLoadableItem item, SwingWorker<?, ?> action, Runnable loadHandler) {
		synchronized (this) {
			List<SwingWorker<?, ?>> queue = queues.get(item);
			if (queue != null) {
				queue.remove(action);
				if (queue.isEmpty()) {
					queues.remove(item);
				}
			}
		}
		if (loadHandler != null) {
			loadHandler.run();
		}
	}

	/** Runs the action on the task in the background and then loads the item again (e.g. a compared item). */
	public void executeAndReload(LtaLoadableItem item, TaskInstance task, Callable<TaskActionResult> action,
			ExplicitTaskCommandCallback callback) {
		run(item, Collections.singletonList(task), action, callback, null,
				() -> RisCycleListController.getInstance().reloadItem(item));
	}

	public void executeActionAndLoadCurrent(List<TaskInstance> tasks, Callable<TaskActionResult> action,
			ExplicitTaskCommandCallback callback) {
		executeActionAndLoadCurrent(tasks, action, callback, null);
	}

	/**
	 * Runs the action (if any) on the tasks of the shown item in the background, tells the callback of the outcome
	 * and then loads the current item again.
	 */
	public void executeActionAndLoadCurrent(List<TaskInstance> tasks, Callable<TaskActionResult> action,
			ExplicitTaskCommandCallback callback, TaskInstanceDataExtractor extractor) {
		run(RisCycleListController.getInstance().getLtaLoadableItemDisplayed().orElse(null), tasks, action, callback,
				extractor, () -> loadCurrent(tasks));
	}

	private static void loadCurrent(List<TaskInstance> tasks) {
		RisCycleListController cycleList = RisCycleListController.getInstance();
		Object shown = cycleList.getCurrentLtaLoadableItem().map(LtaLoadableItem::getDynamicClientModelObject).orElse(null);
		TaskInstance task = tasks.stream().filter(t -> t.isSameObject(shown)).findFirst().map(TaskLifecycle::stored).orElse(null);
		if (task == null) {
			cycleList.loadCurrentItem();
		} else {
			cycleList.replaceCurrentItemBy(new LtaLoadableItem(
					TaskInstanceMetaDataFactory.createFromTaskInstance(task, task.isStartedByCurrentUser()), task));
		}
	}

	private void run(LtaLoadableItem item, List<TaskInstance> tasks, Callable<TaskActionResult> action,
			ExplicitTaskCommandCallback callback, TaskInstanceDataExtractor extractor, Runnable afterwards) {
		SwingWorker<TaskActionResult, Void> worker = new SwingWorker<TaskActionResult, Void>() {
			@Override
			protected TaskActionResult doInBackground() throws Exception {
				return action == null ? null : action.call();
			}

			@Override
			protected void done() {
				ExplicitTaskCommandCallback done = callback != null ? callback : new ExplicitTaskCommandCallback();
				try {
					TaskActionResult result = get();
					if (action != null) {
						String provider = TaskInstance.getProviderCodeFromList(tasks);
						TaskInstance target = result == null || extractor == null ? null : extractor.extract(result.getTargetTasks(), provider);
						List<TaskInstance> involved = result == null || extractor == null ? Collections.emptyList()
								: extractor.extractList(result.getInvolvedTasks(), provider);
						done.onEnd(target, involved);
					}
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				} catch (java.util.concurrent.ExecutionException e) {
					done.onException(e.getCause());
				} finally {
					removeAndLoad(item, this, item == null ? null : afterwards);
				}
			}
		};
		addAction(item, Collections.emptyList(), worker);
		worker.execute();
	}
}
