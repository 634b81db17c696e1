/* Stand-in for the host platform's generic search (AdvancedFilterViewModel), written from its callers. */
package com.renvorio.hap.genericsearch.filter.model;

import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.observablecollections.ObservableList;

import com.renvorio.hap.genericsearch.core.AbstractModel;

/**
 * The "or"-joined criteria groups edited in the advanced view.
 */
public class AdvancedFilterViewModel extends AbstractModel {

	private final ObservableList<CriteriaGroup> criteriaGroups = ObservableCollections
			.observableList(new java.util.ArrayList<CriteriaGroup>());

	public ObservableList<CriteriaGroup> getCriteriaGroups() {
		return this.criteriaGroups;
	}
}
