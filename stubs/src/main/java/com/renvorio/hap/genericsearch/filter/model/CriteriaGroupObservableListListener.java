/* Stand-in for the host platform's generic search (CriteriaGroupObservableListListener), written from its callers. */
package com.renvorio.hap.genericsearch.filter.model;

import java.util.List;

import org.jdesktop.observablecollections.ObservableList;
import org.jdesktop.observablecollections.ObservableListListener;

/**
 * List listener of the advanced view's criteria groups: every change of the list (a group added,
 * removed, replaced or changed) calls validateCriteriaGroup, which does nothing unless overridden.
 */
public abstract class CriteriaGroupObservableListListener implements ObservableListListener {

	/** Called after each change of the list of criteria groups. */
	public void validateCriteriaGroup() {
	}

	@Override
	public void listElementsAdded(ObservableList list, int index, int length) {
		validateCriteriaGroup();
	}

	@Override
	public void listElementsRemoved(ObservableList list, int index, List oldElements) {
		validateCriteriaGroup();
	}

	@Override
	public void listElementReplaced(ObservableList list, int index, Object oldElement) {
		validateCriteriaGroup();
	}

	@Override
	public void listElementPropertyChanged(ObservableList list, int index) {
		validateCriteriaGroup();
	}
}
