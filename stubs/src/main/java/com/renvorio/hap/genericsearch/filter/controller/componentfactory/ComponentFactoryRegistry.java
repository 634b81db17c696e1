/* Stand-in for the host platform's generic search (ComponentFactoryRegistry), written from its callers. */
package com.renvorio.hap.genericsearch.filter.controller.componentfactory;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JCheckBox;

import com.renvorio.hap.genericsearch.filter.model.Filter;
import com.renvorio.hap.genericsearch.filter.model.FilterType;

/**
 * Component factory per filter type (check boxes for boolean filters); text fields where nothing
 * else is registered.
 */
public class ComponentFactoryRegistry {

	private final Map<FilterType, IComponentFactory> factories = new HashMap<>();
	private final IComponentFactory defaultFactory = new TextComponentFactory();

	public ComponentFactoryRegistry() {
		DateComponentFactory dates = new DateComponentFactory();
		this.factories.put(FilterType.DateFilterType, dates);
		this.factories.put(FilterType.LocalDateFilterType, dates);
		this.factories.put(FilterType.ListFilterType, new ListComponentFactory());
		this.factories.put(FilterType.SuggestionFilterType, new SuggestionComponentFactory());
		this.factories.put(FilterType.BooleanFilterType, criteria -> {
			JCheckBox box = new JCheckBox();
			box.setSelected(Boolean.TRUE.equals(criteria.getValue()));
			box.addActionListener(e -> criteria.setValue(box.isSelected() ? Boolean.TRUE : null));
			criteria.addPropertyChangeListener(evt -> {
				if ("value".equals(evt.getPropertyName())) {
					box.setSelected(Boolean.TRUE.equals(evt.getNewValue()));
				}
			});
			return box;
		});
	}

	public void register(FilterType type, IComponentFactory factory) {
		this.factories.put(type, factory);
	}

	public IComponentFactory get(FilterType type) {
		IComponentFactory factory = this.factories.get(type);
		return factory != null ? factory : this.defaultFactory;
	}

	public IComponentFactory get(Filter filter) {
		return get(filter == null ? null : filter.getType());
	}
}
