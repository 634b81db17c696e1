/*
 * Stand-in for the host platform's list change listener. It is also a Swing ListDataListener, so it can be
 * registered on any Swing list model; Swing events are handed on as host events.
 */
package com.renvorio.hap.base.event;

public interface ListDataListener extends javax.swing.event.ListDataListener {

	void intervalAdded(ListDataEvent e);

	void intervalRemoved(ListDataEvent e);

	void contentsChanged(ListDataEvent e);

	@Override
	default void intervalAdded(javax.swing.event.ListDataEvent e) {
		intervalAdded(ListDataEvent.of(e));
	}

	@Override
	default void intervalRemoved(javax.swing.event.ListDataEvent e) {
		intervalRemoved(ListDataEvent.of(e));
	}

	@Override
	default void contentsChanged(javax.swing.event.ListDataEvent e) {
		contentsChanged(ListDataEvent.of(e));
	}
}
