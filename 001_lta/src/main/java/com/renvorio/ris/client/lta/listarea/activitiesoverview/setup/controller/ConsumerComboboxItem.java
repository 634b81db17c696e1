package com.renvorio.ris.client.lta.listarea.activitiesoverview.setup.controller;

import java.util.Objects;

/**
 * An entry of the consumers multi-combo: a task list consumer site by code, shown by name. Entries are
 * equal when their codes are equal, so an entry built from a published code alone matches the named
 * entry of the same site. The entry with a null code stands for "available to all".
 */
public class ConsumerComboboxItem {

	private final String code;

	private final String name;

	public ConsumerComboboxItem(String code, String name) {
		this.code = code;
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ConsumerComboboxItem)) {
			return false;
		}
		return Objects.equals(code, ((ConsumerComboboxItem) obj).code);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(code);
	}

	/**
	 * The combo shows this text: the name, or the code when there is no name.
	 */
	@Override
	public String toString() {
		return name != null ? name : String.valueOf(code);
	}
}
