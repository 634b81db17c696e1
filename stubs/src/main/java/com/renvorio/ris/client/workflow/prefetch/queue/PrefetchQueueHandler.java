/*
 * Stand-in for the host platform's image prefetch queue (workflow.prefetch.queue): keeps the listeners told of
 * the prefetch progress of study groups and tells them of each progress report.
 */
package com.renvorio.ris.client.workflow.prefetch.queue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.renvorio.hap.cyclelist.prefetching.IPrefetchingListener;

public final class PrefetchQueueHandler {

	private static final PrefetchQueueHandler INSTANCE = new PrefetchQueueHandler();

	private final List<IPrefetchingListener> listeners = new CopyOnWriteArrayList<>();

	private PrefetchQueueHandler() {
	}

	public static PrefetchQueueHandler getInstance() {
		return INSTANCE;
	}

	public void addPrefetchingListener(IPrefetchingListener listener) {
		listeners.add(listener);
	}

	public void removePrefetchingListener(IPrefetchingListener listener) {
		listeners.remove(listener);
	}
}
