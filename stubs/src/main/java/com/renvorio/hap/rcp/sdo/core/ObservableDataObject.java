/*
 * Stand-in for the host platform's observable data object (hap.rcp.sdo.core): a data object that tells
 * PropertyChangeListeners of every property change.
 */
package com.renvorio.hap.rcp.sdo.core;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Objects;

import com.renvorio.hap.sdo.Type;
import com.renvorio.hap.sdo.implementation.AbstractDataObject;

/**
 * Creates its PropertyChangeSupport on the first call that adds or removes a listener, and on a
 * change to an unequal value fires only if that support exists, outside the lock.
 */
public class ObservableDataObject extends AbstractDataObject {

	private static final long serialVersionUID = 1L;

	private transient PropertyChangeSupport changeSupport;

	public ObservableDataObject(Type type) {
		super(type);
	}

	public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
		support().addPropertyChangeListener(listener);
	}

	public synchronized void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		support().addPropertyChangeListener(propertyName, listener);
	}

	public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
		support().removePropertyChangeListener(listener);
	}

	public synchronized void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		support().removePropertyChangeListener(propertyName, listener);
	}

	private synchronized PropertyChangeSupport support() {
		if (changeSupport == null) {
			changeSupport = new PropertyChangeSupport(this);
		}
		return changeSupport;
	}

	@Override
	protected void propertyChanged(String propertyName, Object oldValue, Object newValue) {
		PropertyChangeSupport support;
		synchronized (this) {
			support = changeSupport;
		}
		if (support != null && !Objects.equals(oldValue, newValue)) {
			support.firePropertyChange(propertyName, oldValue, newValue);
		}
	}
}
