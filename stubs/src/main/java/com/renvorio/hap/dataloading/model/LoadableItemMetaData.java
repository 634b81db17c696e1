/*
 * Stand-in for the host platform's description of an item to load (hap.dataloading.model): what the item is
 * (a task, a study, an external study, a teaching file), with data the item was made from. Code that depends on
 * the kind of item asks the meta data to pick a method of a BaseMetaDataAdapterFactory.
 */
package com.renvorio.hap.dataloading.model;

import java.util.HashMap;
import java.util.Map;

public abstract class LoadableItemMetaData {

	private final Map<Class<?>, Object> data;
	private String providerCode;
	private String destinationOnNavigate;
	private boolean editable;
	private boolean ignored;
	private Long selectedStudyId;

	protected LoadableItemMetaData(Map<Class<?>, Object> data) {
		this.data = data == null ? new HashMap<>() : data;
	}

	/** Hands this meta data to the factory method for its kind. */
	public abstract <T> T createMetaDataAdapter(BaseMetaDataAdapterFactory<T> factory);

	/** The object of the class that the item was made from, or null. */
	public <T> T extractInternalObject(Class<T> type) {
		return type.cast(data.get(type));
	}

	/** The code of the provider (remote system) the item comes from; null for local and archive items. */
	public String getProviderCode() {
		return providerCode;
	}

	protected void setProviderCode(String providerCode) {
		this.providerCode = providerCode;
	}

	protected Map<Class<?>, Object> getInternalData() {
		return data;
	}

	public String getDestinationOnNavigate() {
		return destinationOnNavigate;
	}

	public void setDestinationOnNavigate(String destinationOnNavigate) {
		this.destinationOnNavigate = destinationOnNavigate;
	}

	/** True when the item is worked on (e.g. a started task), not only viewed. */
	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public boolean isIgnored() {
		return ignored;
	}

	/** Marks the item as one whose loading is to be skipped. */
	public void setIgnored() {
		this.ignored = true;
	}

	/** The study to select when the item is shown, or null. */
	public Long getSelectedStudyId() {
		return selectedStudyId;
	}

	public void setSelectedStudyId(Long selectedStudyId) {
		this.selectedStudyId = selectedStudyId;
	}
}
