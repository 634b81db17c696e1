/*
 * Stand-in for the host platform's observable value of its data-driven form framework: holds one
 * value and tells its observers (each registered with an event number) when the value changes.
 */
package com.renvorio.hap.base.datadriven;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public abstract class XObservable<T> {

	private final List<XObserver> observers = new ArrayList<>();
	private final List<Integer> events = new ArrayList<>();
	private T value;

	protected XObservable() {
	}

	protected XObservable(T value) {
		this.value = value;
	}

	public T get() {
		return value;
	}

	public void set(T newValue) {
		T oldValue = value;
		value = newValue;
		if (!Objects.equals(oldValue, newValue)) {
			fireChanged(oldValue);
		}
	}

	/** Sets the value; with force the observers are told even when it is unchanged. */
	public void set(T newValue, boolean force) {
		if (force && Objects.equals(value, newValue)) {
			fireChanged(value);
		} else {
			set(newValue);
		}
	}

	/** Sets the value without telling the observers. */
	public void init(T newValue) {
		value = newValue;
	}

	/** Tells the observers that the value changed, handing them the given old value. */
	public void notifyObservers(Object oldValue) {
		fireChanged(oldValue);
	}

	/** Tells the observers as if the value had changed, handing them the current value as the old one. */
	public void forceNotification() {
		fireChanged(value);
	}

	/** Takes over the value of the other observable. */
	@SuppressWarnings("unchecked")
	public void copy(XObservable<?> other) {
		set(other == null ? null : (T) other.get());
	}

	public void addObserver(XObserver observer) {
		addObserver(observer, 0);
	}

	/** Registers the observer; it is told of changes with the given event number. */
	public synchronized void addObserver(XObserver observer, int event) {
		observers.add(observer);
		events.add(event);
	}

	public synchronized void removeObserver(XObserver observer) {
		int index;
		while ((index = observers.indexOf(observer)) >= 0) {
			observers.remove(index);
			events.remove(index);
		}
	}

	public synchronized List<XObserver> getObservers() {
		return new ArrayList<>(observers);
	}

	protected void fireChanged(Object oldValue) {
		List<XObserver> toTell;
		List<Integer> eventNumbers;
		synchronized (this) {
			toTell = new ArrayList<>(observers);
			eventNumbers = new ArrayList<>(events);
		}
		for (int i = 0; i < toTell.size(); i++) {
			toTell.get(i).update(this, oldValue, eventNumbers.get(i));
		}
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
