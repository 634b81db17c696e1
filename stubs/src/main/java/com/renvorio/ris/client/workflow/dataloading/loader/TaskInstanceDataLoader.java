/*
 * Stand-in for the host platform's task data loader (workflow.dataloading.loader): loads a task as the in-memory
 * server holds it, away from the event thread, and hands it to the callback on the event thread.
 */
package com.renvorio.ris.client.workflow.dataloading.loader;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.function.Consumer;

import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

import com.renvorio.hap.sdo.DataObject;
import com.renvorio.hap.sdo.SelectClause;
import com.renvorio.ris.client.platform.dataloading.loader.IDataLoadedCallback;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.server.InMemoryServer;

public class TaskInstanceDataLoader {

	private static final Logger log = Logger.getLogger(TaskInstanceDataLoader.class);

	private final TaskInstance task;
	private final SelectClause selectClause;
	private final Consumer<List<TaskInstance>> consumer;

	public TaskInstanceDataLoader(TaskInstance task, SelectClause selectClause, IDataLoadedCallback callback) {
		this(task, selectClause, (List<TaskInstance> tasks) -> callback.onDataLoaded(Collections.<DataObject>unmodifiableList(tasks)));
	}

	public TaskInstanceDataLoader(TaskInstance task, SelectClause selectClause, Consumer<List<TaskInstance>> consumer) {
		this.task = task;
		this.selectClause = selectClause;
		this.consumer = consumer;
	}

	public SelectClause getSelectClause() {
		return selectClause;
	}

	/** Starts loading. */
	public void start() {
		new SwingWorker<TaskInstance, Void>() {
			@Override
			protected TaskInstance doInBackground() {
				TaskInstance stored = InMemoryServer.getInstance().get("TaskInstance", task.getId());
				return stored != null ? stored : task;
			}

			@Override
			protected void done() {
				try {
					consumer.accept(Collections.singletonList(get()));
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				} catch (ExecutionException e) {
					log.error("Loading the task " + task.getId() + " failed", e.getCause());
				}
			}
		}.execute();
	}
}
