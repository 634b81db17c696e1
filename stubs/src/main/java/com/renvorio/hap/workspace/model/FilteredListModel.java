/*
 * Stand-in for the host platform's filtered list model: a view of a list model that shows only the
 * elements passing its filters, optionally sorted. A filter compares the value of an element's getter
 * with an observable value: it is off while the observable holds one of its neutral values; text is
 * matched as a case-insensitive part. An exclusion filter hides the matching elements instead. The view
 * follows changes of the list and of the filter values.
 */
package com.renvorio.hap.workspace.model;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import javax.swing.AbstractListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import com.renvorio.hap.base.datadriven.XObservable;
import com.renvorio.hap.base.datadriven.XObserver;
import com.renvorio.hap.base.model.IListModel;
import com.renvorio.hap.rcp.ListModel;

public class FilteredListModel<T> extends AbstractListModel<T> implements IListModel {

	private static final long serialVersionUID = 1L;

	private final ListModel<T> source;
	private final List<Filter> filters = new ArrayList<>();
	private final List<T> shown = new ArrayList<>();
	private transient Object sorter;
	private final transient XObserver filterObserver = new XObserver() {
		@Override
		protected void update(XObservable observable, Object oldValue, int event) {
			refresh();
		}
	};

	public FilteredListModel(ListModel<T> source) {
		this.source = source;
		source.addListDataListener(new ListDataListener() {
			@Override
			public void intervalAdded(ListDataEvent e) {
				refresh();
			}

			@Override
			public void intervalRemoved(ListDataEvent e) {
				refresh();
			}

			@Override
			public void contentsChanged(ListDataEvent e) {
				refresh();
			}
		});
		refresh();
	}

	/** The unfiltered list. */
	public ListModel<T> getSource() {
		return source;
	}

	/** Shows only the elements whose getter value matches the observable's value (unless that is neutral). */
	public void addFilter(String getterName, XObservable<?> observable, Object[] neutralValues) {
		add(new Filter(getterName, observable, neutralValues, false));
	}

	/** Hides the elements whose getter value matches the observable's value (unless that is neutral). */
	public void addExclusionFilter(String getterName, XObservable<?> observable, Object[] neutralValues) {
		add(new Filter(getterName, observable, neutralValues, true));
	}

	private void add(Filter filter) {
		filters.add(filter);
		if (filter.observable != null) {
			filter.observable.addObserver(filterObserver);
		}
		refresh();
	}

	public void clearFilters() {
		for (Filter filter : filters) {
			if (filter.observable != null) {
				filter.observable.removeObserver(filterObserver);
			}
		}
		filters.clear();
		refresh();
	}

	/** Orders the shown elements with the sorter, when it is a comparator. */
	public void setSorter(Object sorter) {
		this.sorter = sorter;
		refresh();
	}

	@SuppressWarnings("unchecked")
	public synchronized void refresh() {
		List<T> passing = new ArrayList<>();
		for (int i = 0; i < source.getSize(); i++) {
			T element = source.getElementAt(i);
			boolean pass = true;
			for (Filter filter : filters) {
				pass &= filter.accepts(element);
			}
			if (pass) {
				passing.add(element);
			}
		}
		if (sorter instanceof Comparator) {
			passing.sort((Comparator<? super T>) sorter);
		}
		int old = shown.size();
		shown.clear();
		shown.addAll(passing);
		if (old > 0) {
			fireIntervalRemoved(this, 0, old - 1);
		}
		if (!shown.isEmpty()) {
			fireIntervalAdded(this, 0, shown.size() - 1);
		}
	}

	@Override
	public synchronized int getSize() {
		return shown.size();
	}

	@Override
	public synchronized T getElementAt(int index) {
		return index >= 0 && index < shown.size() ? shown.get(index) : null;
	}

	public synchronized boolean contains(T element) {
		return shown.contains(element);
	}

	/** A filter on the value of an element's getter. */
	private static final class Filter {

		private final String getterName;
		private final XObservable<?> observable;
		private final List<Object> neutralValues;
		private final boolean exclusion;

		Filter(String getterName, XObservable<?> observable, Object[] neutralValues, boolean exclusion) {
			this.getterName = getterName;
			this.observable = observable;
			this.neutralValues = neutralValues == null ? new ArrayList<>() : Arrays.asList(neutralValues);
			this.exclusion = exclusion;
		}

		boolean accepts(Object element) {
			Object wanted = observable == null ? null : observable.get();
			if (neutralValues.contains(wanted)) {
				return true;
			}
			boolean matches = matches(value(element), wanted);
			return exclusion ? !matches : matches;
		}

		private Object value(Object element) {
			if (element == null) {
				return null;
			}
			try {
				Method getter = element.getClass().getMethod(getterName);
				Object value = getter.invoke(element);
				return value instanceof XObservable ? ((XObservable<?>) value).get() : value;
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("No getter " + getterName + " on " + element.getClass().getName(), e);
			}
		}

		private static boolean matches(Object value, Object wanted) {
			if (wanted instanceof String && value != null) {
				return String.valueOf(value).toLowerCase().contains(((String) wanted).toLowerCase());
			}
			return Objects.equals(value, wanted);
		}
	}
}
