/* Stand-in for the host platform's answer of a current item loader: the event to raise and the callbacks and listeners of the load. */
package com.renvorio.hap.cyclelist.hook;

import com.renvorio.hap.dataloading.coordinator.CoordinatorTaskCallBack;
import com.renvorio.hap.dataloading.messaging.ITransactionListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CurrentItemLoaderResponse {

	private final String eventName;
	private final List<CoordinatorTaskCallBack> callbacks;
	private final List<ITransactionListener> transactionListeners;

	public CurrentItemLoaderResponse(String eventName, List<CoordinatorTaskCallBack> callbacks) {
		this(eventName, callbacks, Collections.emptyList());
	}

	public CurrentItemLoaderResponse(String eventName, List<CoordinatorTaskCallBack> callbacks,
			List<ITransactionListener> transactionListeners) {
		this.eventName = eventName;
		this.callbacks = new ArrayList<>(callbacks);
		this.transactionListeners = new ArrayList<>(transactionListeners);
	}

	public String getEventName() {
		return eventName;
	}

	public List<CoordinatorTaskCallBack> getCallbacks() {
		return callbacks;
	}

	public List<ITransactionListener> getTransactionListeners() {
		return transactionListeners;
	}
}
