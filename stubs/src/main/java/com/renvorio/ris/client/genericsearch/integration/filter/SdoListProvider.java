/* Stand-in for the host platform's generic search integration (SdoListProvider), written from its callers. */
package com.renvorio.ris.client.genericsearch.integration.filter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.renvorio.hap.genericsearch.filter.controller.componentfactory.ListProvider;
import com.renvorio.hap.genericsearch.query.controller.support.CriteriaToRestrictionDisjunctionConverter.IdentifiedEntry;
import com.renvorio.hap.sdo.DataObject;
import com.renvorio.hap.sdo.model.LongIdentity;
import com.renvorio.ris.common.server.InMemoryServer;

/**
 * Entries of a list filter: either fixed entries, or the objects of a type held by the server,
 * each shown by one of its properties. A chosen entry is sent to the server as its id.
 */
public class SdoListProvider implements ListProvider {

	private final List<ListEntry> entries;
	private final String typeName;
	private final String textProperty;
	private final boolean multiSelection;

	public SdoListProvider(List<ListEntry> entries, boolean multiSelection) {
		this.entries = new ArrayList<>(entries);
		this.typeName = null;
		this.textProperty = null;
		this.multiSelection = multiSelection;
	}

	/**
	 * @param typeName the server type whose objects are the entries
	 * @param textProperty the property path shown for an object
	 */
	public SdoListProvider(String typeName, String textProperty, boolean multiSelection) {
		this.entries = null;
		this.typeName = typeName;
		this.textProperty = textProperty;
		this.multiSelection = multiSelection;
	}

	/**
	 * @return the entries; those of a server type are read anew on every call
	 */
	@Override
	public List<ListEntry> getValues() {
		if (this.entries != null) {
			return new ArrayList<>(this.entries);
		}
		List<ListEntry> values = new ArrayList<>();
		for (DataObject object : InMemoryServer.getInstance().<DataObject>all(this.typeName)) {
			values.add(new ListEntry(idOf(object), String.valueOf(textOf(object, this.textProperty))));
		}
		return values;
	}

	@Override
	public boolean isMultiSelection() {
		return this.multiSelection;
	}

	static Object idOf(DataObject object) {
		Object id = object.getIdentity();
		return id instanceof LongIdentity ? ((LongIdentity) id).getPrimaryKey() : id;
	}

	static Object textOf(Object object, String path) {
		List<Object> values = InMemoryServer.valuesAt(object, path);
		return values.isEmpty() ? "" : values.size() == 1 ? values.get(0) : values;
	}

	/**
	 * @return the text shown for the entry with this id, or the id when there is none
	 */
	public Object getText(Object id) {
		for (ListEntry entry : getValues()) {
			if (Objects.equals(entry.getIdObject(), id)) {
				return entry.getText();
			}
		}
		return id;
	}

	/**
	 * An entry of a list: its id and the text shown.
	 */
	public static class ListEntry implements IdentifiedEntry, Serializable {

		private static final long serialVersionUID = 1L;

		private final Object id;
		private final String text;

		public ListEntry(Object id, String text) {
			this.id = id;
			this.text = text;
		}

		@Override
		public Object getIdObject() {
			return this.id;
		}

		public String getText() {
			return this.text;
		}

		@Override
		public boolean equals(Object obj) {
			return obj instanceof ListEntry && Objects.equals(this.id, ((ListEntry) obj).id);
		}

		@Override
		public int hashCode() {
			return Objects.hashCode(this.id);
		}

		@Override
		public String toString() {
			return this.text;
		}
	}

	/**
	 * An entry standing for a constant (e.g. of an enum); the constant is its id.
	 */
	public static class EnumEntry implements IdentifiedEntry, Serializable {

		private static final long serialVersionUID = 1L;

		private final Serializable value;

		public EnumEntry(Serializable value) {
			this.value = value;
		}

		@Override
		public Object getIdObject() {
			return this.value;
		}

		@Override
		public boolean equals(Object obj) {
			return obj instanceof EnumEntry && Objects.equals(this.value, ((EnumEntry) obj).value);
		}

		@Override
		public int hashCode() {
			return Objects.hashCode(this.value);
		}

		@Override
		public String toString() {
			return String.valueOf(this.value);
		}
	}
}
