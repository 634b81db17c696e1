/* Stand-in for the host platform's generic search integration (BindingGroupConverter), written from its callers. */
package com.renvorio.ris.client.genericsearch.integration.query;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.renvorio.hap.genericsearch.filter.controller.FilterController;
import com.renvorio.hap.genericsearch.filter.controller.componentfactory.IComponentFactory;
import com.renvorio.hap.genericsearch.filter.controller.componentfactory.ListComponentFactory;
import com.renvorio.hap.genericsearch.filter.controller.componentfactory.ListProvider;
import com.renvorio.hap.genericsearch.filter.model.Criteria;
import com.renvorio.hap.genericsearch.filter.model.CriteriaGroup;
import com.renvorio.hap.genericsearch.filter.model.Filter;
import com.renvorio.hap.genericsearch.filter.model.Operator;
import com.renvorio.hap.query.service.common.Restriction;
import com.renvorio.hap.query.service.common.RestrictionConjunction;
import com.renvorio.hap.query.service.common.RestrictionDisjunction;
import com.renvorio.ris.client.genericsearch.integration.filter.SdoListProvider;
import com.renvorio.ris.client.genericsearch.integration.filter.factory.qc.QCListComponentFactory;

/**
 * Turns the restrictions stored with a list back into criteria of the filters a screen has: each
 * restriction becomes a criteria of the possible filter with its parameter (of a new filter named
 * after the parameter when there is none), each conjunction a criteria group.
 */
public class BindingGroupConverter {

	private final List<Filter> possibleFilters = new ArrayList<>();

	public List<Filter> getPossibleFilters() {
		return this.possibleFilters;
	}

	public List<CriteriaGroup> convertToCriteria(RestrictionDisjunction disjunction) {
		List<CriteriaGroup> groups = new ArrayList<>();
		if (disjunction == null) {
			return groups;
		}
		for (RestrictionConjunction conjunction : disjunction.getRestrictionConjunctions()) {
			CriteriaGroup group = new CriteriaGroup();
			for (Restriction restriction : conjunction.getRestrictions()) {
				Criteria<Serializable> criteria = new Criteria<>();
				criteria.setFilter(findFilter(restriction.getParameter()));
				criteria.setOperator(new Operator(restriction.getOperator() == null ? "IS" : restriction.getOperator().name()));
				criteria.setValue(restriction.getValue());
				group.getCriteriaList().add(criteria);
			}
			groups.add(group);
		}
		return groups;
	}

	private Filter findFilter(String parameter) {
		for (Filter filter : this.possibleFilters) {
			if (parameter != null && (parameter.equals(filter.getParam()) || parameter.equals(filter.getCode()))) {
				return filter;
			}
		}
		Filter filter = new Filter();
		filter.setCode(parameter);
		filter.setProperty("param", parameter);
		return filter;
	}

	/**
	 * Replaces the ids held by list filter criteria with the entries the filter's list shows.
	 */
	@SuppressWarnings("rawtypes")
	public void adaptForGui(List<CriteriaGroup> criteriaGroups, FilterController filterController) {
		for (CriteriaGroup group : criteriaGroups) {
			for (Criteria criteria : group.getCriteriaList()) {
				ListProvider provider = listProvider(filterController, criteria.getFilter());
				if (provider instanceof SdoListProvider && criteria.getValue() != null) {
					SdoListProvider sdoProvider = (SdoListProvider) provider;
					if (criteria.getValue() instanceof Collection) {
						List<SdoListProvider.ListEntry> entries = new ArrayList<>();
						for (Object id : (Collection<?>) criteria.getValue()) {
							entries.add(toEntry(sdoProvider, id));
						}
						criteria.setValue(entries);
					} else {
						SdoListProvider.ListEntry entry = toEntry(sdoProvider, criteria.getValue());
						criteria.setValue(sdoProvider.isMultiSelection() ? new ArrayList<>(List.of(entry)) : entry);
					}
				}
			}
		}
	}

	private SdoListProvider.ListEntry toEntry(SdoListProvider provider, Object id) {
		if (id instanceof SdoListProvider.ListEntry) {
			return (SdoListProvider.ListEntry) id;
		}
		return new SdoListProvider.ListEntry(id, String.valueOf(getText(provider, id)));
	}

	private static ListProvider listProvider(FilterController filterController, Filter filter) {
		if (filter == null) {
			return null;
		}
		IComponentFactory factory = filterController.getComponentFactoryRegistry().get(filter);
		if (factory instanceof QCListComponentFactory) {
			factory = ((QCListComponentFactory) factory).getListComponentFactory();
		}
		return factory instanceof ListComponentFactory ? ((ListComponentFactory) factory).getProvider(filter) : null;
	}

	/**
	 * @return the text shown for the list entry with this id
	 */
	protected Object getText(SdoListProvider provider, Object rawValue) {
		return provider.getText(rawValue);
	}
}
