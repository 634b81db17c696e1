/* Stand-in for the host platform's generic search (Criteria), written from its callers. */
package com.renvorio.hap.genericsearch.filter.model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Objects;

/**
 * A filter with an operator and a value: one restriction of a query.
 */
public class Criteria<T extends Serializable> implements Serializable {

	private static final long serialVersionUID = 1L;

	private Filter filter;
	private Operator operator = Operator.DefaultOperator.IS.createOperator();
	private T value;
	private transient PropertyChangeSupport changeSupport;

	public Criteria() {
	}

	public Criteria(Filter filter, Operator operator, T value) {
		this.filter = filter;
		this.operator = operator;
		this.value = value;
	}

	public Filter getFilter() {
		return this.filter;
	}

	public void setFilter(Filter filter) {
		this.filter = filter;
	}

	public Operator getOperator() {
		return this.operator;
	}

	public void setOperator(Operator operator) {
		Operator old = this.operator;
		this.operator = operator;
		fire("operator", old, operator);
	}

	public T getValue() {
		return this.value;
	}

	@SuppressWarnings("unchecked")
	public void setValue(Object value) {
		T old = this.value;
		this.value = (T) value;
		fire("value", old, value);
	}

	public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
		if (this.changeSupport == null) {
			this.changeSupport = new PropertyChangeSupport(this);
		}
		this.changeSupport.addPropertyChangeListener(listener);
	}

	public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
		if (this.changeSupport != null) {
			this.changeSupport.removePropertyChangeListener(listener);
		}
	}

	private void fire(String property, Object oldValue, Object newValue) {
		if (this.changeSupport != null && !Objects.equals(oldValue, newValue)) {
			this.changeSupport.firePropertyChange(property, oldValue, newValue);
		}
	}

	/**
	 * @return a copy with the same filter, operator and value, without listeners
	 */
	public Criteria<T> copy() {
		return new Criteria<T>(this.filter, this.operator, this.value);
	}

	public boolean hasValue() {
		if (this.value == null) {
			return false;
		}
		if (this.value instanceof String) {
			return !((String) this.value).trim().isEmpty();
		}
		if (this.value instanceof java.util.Collection) {
			return !((java.util.Collection<?>) this.value).isEmpty();
		}
		return true;
	}

	@Override
	public String toString() {
		return (this.filter == null ? "?" : this.filter.getCode()) + " " + this.operator + " " + this.value;
	}
}
