/* Stand-in for the host platform's named task queues: the workers of one queue run one after another on the queue's own thread. */
package com.renvorio.ris.client.platform.taskqueue;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskQueueManager {

	private static final Map<String, TaskQueueManager> queues = new ConcurrentHashMap<>();

	private final ExecutorService executor;

	private TaskQueueManager(String name) {
		executor = Executors.newSingleThreadExecutor(runnable -> {
			Thread thread = new Thread(runnable, "TaskQueue-" + name);
			thread.setDaemon(true);
			return thread;
		});
	}

	public static TaskQueueManager getInstance(String name) {
		return queues.computeIfAbsent(name, TaskQueueManager::new);
	}

	void submit(Runnable work) {
		executor.execute(work);
	}
}
