/* Stand-in for the host platform's cycling observable: keeps the listeners of one kind of cycle list event. */
package com.renvorio.ris.client.platform.ui.cycling;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class Observable<L> {

	private final List<L> listeners = new CopyOnWriteArrayList<>();

	public void addListener(L listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(L listener) {
		listeners.remove(listener);
	}

	/** Tells every listener, in the order they were added. */
	public void fire(Consumer<L> event) {
		for (L listener : listeners) {
			event.accept(listener);
		}
	}
}
