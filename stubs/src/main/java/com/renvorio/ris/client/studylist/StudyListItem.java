/*
 * Stand-in for the study list bundle's list item: one row of a study list, a map of named properties filled
 * by the list's loaders (e.g. "study", "studyuid"), with its selection state. Lists showing the item hear of
 * property changes.
 */
package com.renvorio.ris.client.studylist;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class StudyListItem {

	static final String STUDY_UID = "studyuid";
	static final String ACTIVE = "active";

	private final Map<String, Object> properties = new ConcurrentHashMap<>();
	private final List<Runnable> changeListeners = new CopyOnWriteArrayList<>();
	private volatile boolean selected;

	/** The property if it is set and of the type asked for. */
	public <T> Optional<T> getProperty(String key, Class<T> type) {
		Object value = properties.get(key);
		return type.isInstance(value) ? Optional.of(type.cast(value)) : Optional.empty();
	}

	/** Sets the property; a null value removes it. */
	public void setProperty(String key, Object value) {
		Object old = value == null ? properties.remove(key) : properties.put(key, value);
		if (!Objects.equals(old, value)) {
			changeListeners.forEach(Runnable::run);
		}
	}

	public boolean isSelected() {
		return selected;
	}

	void setSelected(boolean selected) {
		this.selected = selected;
	}

	/** True for an item of an active (currently loaded) study: its "active" property is true. */
	public boolean isActive() {
		return getProperty(ACTIVE, Boolean.class).orElse(Boolean.FALSE).booleanValue();
	}

	/** True when both items stand for the same study (same "studyuid"), or are the same item. */
	public boolean refersTo(StudyListItem other) {
		if (other == this) {
			return true;
		}
		if (other == null) {
			return false;
		}
		Optional<String> uid = getProperty(STUDY_UID, String.class);
		return uid.isPresent() && uid.equals(other.getProperty(STUDY_UID, String.class));
	}

	void addChangeListener(Runnable listener) {
		changeListeners.add(listener);
	}

	void removeChangeListener(Runnable listener) {
		changeListeners.remove(listener);
	}
}
