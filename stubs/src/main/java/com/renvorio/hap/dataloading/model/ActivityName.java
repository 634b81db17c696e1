/*
 * Stand-in for the host platform's activity name of a task item (hap.dataloading.model): the name of a task
 * type's activity ("reading", "qc", "order review", ...).
 */
package com.renvorio.hap.dataloading.model;

import java.io.Serializable;
import java.util.Locale;

public final class ActivityName implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final ActivityName OrderReview = new ActivityName("order review");

	private final String name;

	private ActivityName(String name) {
		this.name = name;
	}

	/** The activity name for a name (null for null). */
	public static ActivityName valueOf(String name) {
		return name == null ? null : new ActivityName(name.trim().toLowerCase(Locale.ROOT));
	}

	public boolean isQc() {
		return "qc".equals(name);
	}

	public String name() {
		return name;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof ActivityName && ((ActivityName) obj).name.equals(name);
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}

	@Override
	public String toString() {
		return name;
	}
}
