/* Stand-in for the host platform's generic search (FilterModel), written from its callers. */
package com.renvorio.hap.genericsearch.filter.model;

import java.util.ArrayList;
import java.util.List;

import com.renvorio.hap.genericsearch.core.AbstractModel;
import com.renvorio.hap.genericsearch.filter.controller.IFilterViewController.FilterViewType;

/**
 * The filters of a search screen and the state of its filter view.
 */
public class FilterModel extends AbstractModel {

	private final List<Filter> filters = new ArrayList<>();
	private FilterViewType filterViewType = FilterViewType.Simple;
	private boolean hasCriteriasWithValues;
	private boolean allListValuesAvailable = true;

	public List<Filter> getFilters() {
		return this.filters;
	}

	public Filter getFilter(String code) {
		for (Filter filter : this.filters) {
			if (filter.getCode() != null && filter.getCode().equals(code)) {
				return filter;
			}
		}
		return null;
	}

	public FilterViewType getFilterViewType() {
		return this.filterViewType;
	}

	public void setFilterViewType(FilterViewType filterViewType) {
		FilterViewType old = this.filterViewType;
		this.filterViewType = filterViewType;
		firePropertyChange("filterViewType", old, filterViewType);
	}

	public boolean isHasCriteriasWithValues() {
		return this.hasCriteriasWithValues;
	}

	public void setHasCriteriasWithValues(boolean hasCriteriasWithValues) {
		boolean old = this.hasCriteriasWithValues;
		this.hasCriteriasWithValues = hasCriteriasWithValues;
		firePropertyChange("hasCriteriasWithValues", old, hasCriteriasWithValues);
	}

	public boolean isAllListValuesAvailable() {
		return this.allListValuesAvailable;
	}

	@Override
	public String toString() {
		List<String> codes = new ArrayList<>();
		this.filters.forEach(f -> codes.add(f.getCode()));
		return "FilterModel" + codes;
	}
}
