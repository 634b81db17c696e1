/*
 * Stand-in for the host platform's data loading result (hap.dataloading): a status and the loaded value.
 */
package com.renvorio.hap.dataloading;

import java.util.List;

public class Results<T> {

	public static final Results<String> SUCCESS = new Results<>(Status.SUCCESS, (String) null);
	public static final Results<String> FAILURE = new Results<>(Status.FAILURE, (String) null);
	public static final Results<String> CRITICAL_FAILURE = new Results<>(Status.CRITICAL_FAILURE, (String) null);

	private final Status status;
	private final Object value;

	public Results(Status status, T value) {
		this.status = status;
		this.value = value;
	}

	/** A result whose value is a list of loaded objects. */
	public Results(Status status, List<T> values) {
		this.status = status;
		this.value = values;
	}

	public Status getStatus() {
		return status;
	}

	@SuppressWarnings("unchecked")
	public T getValue() {
		return (T) value;
	}

	@Override
	public String toString() {
		return status + (value == null ? "" : ": " + value);
	}
}
