/* Stand-in for the host platform's combo box model with several selected items; it tells listeners of the bound property "selectedItems". */
package com.renvorio.hap.ext.components.combobox.model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

public class HapComboBoxModel extends DefaultComboBoxModel<Object> {

	private static final long serialVersionUID = 1L;

	private final PropertyChangeSupport changes = new PropertyChangeSupport(this);
	private final List<Object> selectedItems = new ArrayList<>();

	public void addAllElements(Collection<?> elements) {
		for (Object element : elements) {
			addElement(element);
		}
	}

	@Override
	public void removeAllElements() {
		super.removeAllElements();
		setSelectedItems(new ArrayList<>());
	}

	public List<Object> getSelectedItems() {
		return new ArrayList<>(selectedItems);
	}

	public void setSelectedItems(List<?> items) {
		List<Object> old = getSelectedItems();
		selectedItems.clear();
		selectedItems.addAll(items);
		changes.firePropertyChange("selectedItems", old, getSelectedItems());
		fireContentsChanged(this, -1, -1);
	}

	/** Adds the item to the selected items, or takes it out when it is selected. */
	public void toggle(Object item) {
		List<Object> items = getSelectedItems();
		if (!items.remove(item)) {
			items.add(item);
		}
		setSelectedItems(items);
	}

	public void addPropertyChangeListener(String property, PropertyChangeListener listener) {
		changes.addPropertyChangeListener(property, listener);
	}

	public void removePropertyChangeListener(String property, PropertyChangeListener listener) {
		changes.removePropertyChangeListener(property, listener);
	}
}
