/* Stand-in for the host platform's generic search integration (ListFilterFactory), written from its callers. */
package com.renvorio.ris.client.genericsearch.integration.filter.factory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.renvorio.hap.genericsearch.filter.controller.FilterController;
import com.renvorio.hap.genericsearch.filter.controller.componentfactory.IComponentFactory;
import com.renvorio.hap.genericsearch.filter.controller.componentfactory.ListComponentFactory;
import com.renvorio.hap.genericsearch.filter.model.Filter;
import com.renvorio.hap.genericsearch.filter.model.FilterType;
import com.renvorio.ris.client.genericsearch.integration.filter.FilterIntegration;
import com.renvorio.ris.client.genericsearch.integration.filter.SdoListProvider;
import com.renvorio.ris.client.genericsearch.integration.filter.TaskTypeListProvider;
import com.renvorio.ris.client.platform.ui.generic.selection.FilterDefinition;
import com.renvorio.ris.client.platform.ui.generic.selection.SearchScreenDefinition;

/**
 * Makes list filters: the filter, and the provider of its entries registered with the filter
 * controller's list component factory. The entries are the definition's values ("id:text" or
 * "id"), the constants of the enum named by its class name, the task types (source "TaskType"),
 * or the objects of the server type named by its source ("Type" or "Type:property shown").
 */
public class ListFilterFactory {

	/** Key of the definition property naming the server type of the entries. */
	public static final String SOURCE = "source";
	/** Key of the definition property naming the enum class of the entries. */
	public static final String CLASSNAME = "className";

	public Filter create(FilterDefinition definition, SearchScreenDefinition searchScreenDefinition,
			FilterController controller) {
		Filter filter = FilterIntegration.createFilter(definition, getFilterType());
		IComponentFactory factory = controller.getComponentFactoryRegistry().get(getFilterType());
		ListComponentFactory listFactory = getListComponentFactory(factory);
		if (listFactory != null) {
			listFactory.registerProvider(filter, createProvider(definition));
		}
		return filter;
	}

	protected FilterType getFilterType() {
		return FilterType.ListFilterType;
	}

	protected ListComponentFactory getListComponentFactory(IComponentFactory factory) {
		return factory instanceof ListComponentFactory ? (ListComponentFactory) factory : null;
	}

	/**
	 * @return the provider of the entries the definition names
	 */
	public SdoListProvider createProvider(FilterDefinition definition) {
		boolean multi = Boolean.parseBoolean(String.valueOf(definition.get(FilterDefinition.MetaData.MULTISELECTION)));
		Object source = definition.get(SOURCE);
		if (source != null) {
			String[] parts = String.valueOf(source).split(":", 2);
			if (TaskTypeListProvider.TYPE_NAME.equals(parts[0]) && parts.length == 1) {
				return new TaskTypeListProvider(multi);
			}
			return new SdoListProvider(parts[0], parts.length > 1 ? parts[1] : "name", multi);
		}
		List<SdoListProvider.ListEntry> entries = new ArrayList<>();
		Object className = definition.get(CLASSNAME);
		if (className != null) {
			try {
				for (Object constant : Class.forName(String.valueOf(className)).getEnumConstants()) {
					entries.add(new SdoListProvider.ListEntry(constant, String.valueOf(constant)));
				}
			} catch (ClassNotFoundException | NullPointerException e) {
				throw new IllegalArgumentException("No enum " + className + " for list filter " + definition.getCode(), e);
			}
		}
		Object values = definition.get(FilterDefinition.MetaData.VALUES);
		if (values instanceof Collection) {
			for (Object value : (Collection<?>) values) {
				String[] parts = String.valueOf(value).split(":", 2);
				entries.add(new SdoListProvider.ListEntry(toId(parts[0].trim()), parts.length > 1 ? parts[1].trim() : parts[0].trim()));
			}
		}
		return new SdoListProvider(entries, multi);
	}

	private static Serializable toId(String id) {
		try {
			return Long.valueOf(id);
		} catch (NumberFormatException e) {
			return id;
		}
	}
}
