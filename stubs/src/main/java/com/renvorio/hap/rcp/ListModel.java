/*
 * Stand-in for the host platform's observable list (hap.rcp): an ordered list of elements that is also a Swing
 * list model and tells its ListDataListeners of every change. asList() gives a live java.util.List view of it.
 */
package com.renvorio.hap.rcp;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;
import java.util.stream.Stream;

import javax.swing.event.EventListenerList;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Keeps its elements in an ArrayList guarded by the object's lock, makes each change under that
 * lock and tells listeners afterwards, outside it, with an event naming the changed index range
 * (replace reports 0 to Integer.MAX_VALUE). Iterators and streams run over copies taken under the
 * lock, so later changes don't reach them. asList lazily makes one view whose writes go through
 * the same methods and so fire the same events. Listeners and the view are transient, come back
 * null after deserialization, and are recreated on demand.
 */
public class ListModel<E> implements javax.swing.ListModel<E>, Iterable<E>, Serializable, com.renvorio.hap.base.model.IListModel {

	private static final long serialVersionUID = 1L;

	private final List<E> elements = new ArrayList<>();
	private transient EventListenerList listeners;
	private transient List<E> view;

	public ListModel() {
	}

	public ListModel(Iterable<? extends E> initial) {
		for (E element : initial) {
			elements.add(element);
		}
	}

	public synchronized int size() {
		return elements.size();
	}

	@Override
	public int getSize() {
		return size();
	}

	public synchronized boolean isEmpty() {
		return elements.isEmpty();
	}

	public synchronized E get(int index) {
		return elements.get(index);
	}

	@Override
	public E getElementAt(int index) {
		return get(index);
	}

	public synchronized boolean contains(Object element) {
		return elements.contains(element);
	}

	/** The index of the element, -1 when it is not in the list. */
	public synchronized Integer indexOf(Object element) {
		return elements.indexOf(element);
	}

	public void add(E element) {
		add(size(), element);
	}

	public void add(int index, E element) {
		synchronized (this) {
			elements.add(index, element);
		}
		fire(ListDataEvent.INTERVAL_ADDED, index, index);
	}

	public void addElement(E element) {
		add(element);
	}

	public void addElement(int index, E element) {
		add(index, element);
	}

	public void addAll(Iterable<? extends E> toAdd) {
		int from;
		int to;
		synchronized (this) {
			from = elements.size();
			for (E element : toAdd) {
				elements.add(element);
			}
			to = elements.size() - 1;
		}
		if (to >= from) {
			fire(ListDataEvent.INTERVAL_ADDED, from, to);
		}
	}

	public E set(int index, E element) {
		E old;
		synchronized (this) {
			old = elements.set(index, element);
		}
		fire(ListDataEvent.CONTENTS_CHANGED, index, index);
		return old;
	}

	public void replaceElement(int index, E element) {
		set(index, element);
	}

	public E remove(int index) {
		E old;
		synchronized (this) {
			old = elements.remove(index);
		}
		fire(ListDataEvent.INTERVAL_REMOVED, index, index);
		return old;
	}

	/** Removes the first occurrence of the element; false when it is not in the list. */
	public boolean removeElement(Object element) {
		int index = indexOf(element);
		if (index < 0) {
			return false;
		}
		remove(index);
		return true;
	}

	/** Removes every occurrence of the element. */
	public void removeAll(Object element) {
		while (removeElement(element)) {
			// again
		}
	}

	public void clear() {
		int size;
		synchronized (this) {
			size = elements.size();
			elements.clear();
		}
		if (size > 0) {
			fire(ListDataEvent.INTERVAL_REMOVED, 0, size - 1);
		}
	}

	public void removeAllElements() {
		clear();
	}

	/** Replaces the whole content by the elements given. */
	public void replace(Iterable<? extends E> content) {
		List<E> copy = new ArrayList<>();
		for (E element : content) {
			copy.add(element);
		}
		synchronized (this) {
			elements.clear();
			elements.addAll(copy);
		}
		fire(ListDataEvent.CONTENTS_CHANGED, 0, Integer.MAX_VALUE);
	}

	@Override
	public synchronized Iterator<E> iterator() {
		return new ArrayList<>(elements).iterator();
	}

	public Iterator<E> getIterator() {
		return iterator();
	}

	public synchronized Stream<E> stream() {
		return new ArrayList<>(elements).stream();
	}

	/** A live java.util.List view of this list: changes through it change this list (and tell its listeners). */
	public synchronized List<E> asList() {
		if (view == null) {
			view = new View();
		}
		return view;
	}

	@Override
	public synchronized void addListDataListener(ListDataListener l) {
		if (listeners == null) {
			listeners = new EventListenerList();
		}
		listeners.add(ListDataListener.class, l);
	}

	@Override
	public synchronized void removeListDataListener(ListDataListener l) {
		if (listeners != null) {
			listeners.remove(ListDataListener.class, l);
		}
	}

	private void fire(int kind, int from, int to) {
		ListDataListener[] ls;
		synchronized (this) {
			if (listeners == null) {
				return;
			}
			ls = listeners.getListeners(ListDataListener.class);
		}
		ListDataEvent event = new ListDataEvent(this, kind, from, to);
		for (ListDataListener l : ls) {
			switch (kind) {
			case ListDataEvent.INTERVAL_ADDED:
				l.intervalAdded(event);
				break;
			case ListDataEvent.INTERVAL_REMOVED:
				l.intervalRemoved(event);
				break;
			default:
				l.contentsChanged(event);
			}
		}
	}

	@Override
	public synchronized String toString() {
		return elements.toString();
	}

	private final class View extends AbstractList<E> implements RandomAccess, Serializable {

		private static final long serialVersionUID = 1L;

		@Override
		public E get(int index) {
			return ListModel.this.get(index);
		}

		@Override
		public int size() {
			return ListModel.this.size();
		}

		@Override
		public E set(int index, E element) {
			return ListModel.this.set(index, element);
		}

		@Override
		public void add(int index, E element) {
			ListModel.this.add(index, element);
			modCount++;
		}

		@Override
		public E remove(int index) {
			modCount++;
			return ListModel.this.remove(index);
		}
	}
}
