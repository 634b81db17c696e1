/* Stand-in for the host platform's generic search (ListComponentFactory), written from its callers. */
package com.renvorio.hap.genericsearch.filter.controller.componentfactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import com.renvorio.hap.genericsearch.filter.model.Criteria;
import com.renvorio.hap.genericsearch.filter.model.Filter;

/**
 * Editor of list filters: a combo box for single selection, a list for multi selection. The
 * values come from the provider registered for the filter.
 */
public class ListComponentFactory implements IComponentFactory {

	private final Map<String, ListProvider> providers = new HashMap<>();

	public void registerProvider(Filter filter, ListProvider provider) {
		this.providers.put(filter.getCode(), provider);
	}

	public ListProvider getProvider(Filter filter) {
		ListProvider provider = filter == null ? null : this.providers.get(filter.getCode());
		return provider != null ? provider : Collections::emptyList;
	}

	@Override
	public JComponent createComponent(final Criteria<?> criteria) {
		final ListProvider provider = getProvider(criteria.getFilter());
		List<?> values = provider.getValues();
		if (provider.isMultiSelection()) {
			DefaultListModel<Object> listModel = new DefaultListModel<>();
			values.forEach(listModel::addElement);
			final JList<Object> list = new JList<>(listModel);
			list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			list.setVisibleRowCount(3);
			list.addListSelectionListener(e -> {
				if (!e.getValueIsAdjusting()) {
					List<Object> selected = new ArrayList<>(list.getSelectedValuesList());
					criteria.setValue(selected.isEmpty() ? null : (Serializable) selected);
				}
			});
			criteria.addPropertyChangeListener(evt -> {
				if ("value".equals(evt.getPropertyName()) && evt.getNewValue() == null) {
					list.clearSelection();
				}
			});
			return new JScrollPane(list);
		}
		List<Object> items = new ArrayList<>();
		items.add("");
		items.addAll(values);
		final JComboBox<Object> combo = new JComboBox<>(new DefaultComboBoxModel<>(items.toArray()));
		combo.setName("cmb" + (criteria.getFilter() == null ? "" : criteria.getFilter().getCode()));
		if (criteria.getValue() != null) {
			combo.setSelectedItem(criteria.getValue());
		}
		combo.addActionListener(e -> {
			Object item = combo.getSelectedItem();
			criteria.setValue("".equals(item) ? null : item);
		});
		criteria.addPropertyChangeListener(evt -> {
			if ("value".equals(evt.getPropertyName())) {
				Object value = evt.getNewValue();
				Object shown = combo.getSelectedItem();
				if (value == null && !"".equals(shown)) {
					combo.setSelectedIndex(0);
				} else if (value != null && !value.equals(shown)) {
					combo.setSelectedItem(value);
				}
			}
		});
		return combo;
	}
}
