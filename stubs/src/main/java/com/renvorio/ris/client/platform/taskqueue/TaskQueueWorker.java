/*
 * Stand-in for the host platform's worker of a task queue: start() queues it; doInBackground runs on the
 * queue's thread, then finished() on the event thread, where get() gives the result (or throws the failure).
 */
package com.renvorio.ris.client.platform.taskqueue;

import java.util.concurrent.ExecutionException;

import javax.swing.SwingUtilities;

public abstract class TaskQueueWorker {

	private Object result;
	private Throwable failure;
	private boolean done;
	private final TaskQueueManager queue;

	public TaskQueueWorker(TaskQueueManager queue) {
		this.queue = queue;
	}

	/** Queues the worker. */
	public void start() {
		queue.submit(() -> {
			try {
				result = doInBackground();
			} catch (Throwable t) {
				failure = t;
			}
			SwingUtilities.invokeLater(() -> {
				synchronized (this) {
					done = true;
				}
				finished();
			});
		});
	}

	protected abstract Object doInBackground();

	/** Called on the event thread after doInBackground. */
	public void finished() {
	}

	public synchronized Object get() throws InterruptedException, ExecutionException {
		if (!done) {
			throw new IllegalStateException("The worker has not finished");
		}
		if (failure != null) {
			throw new ExecutionException(failure);
		}
		return result;
	}
}
