/* Stand-in for the host platform's generic search (CriteriaGroupObservableListListener), written from its callers. */
package com.renvorio.hap.genericsearch.filter.model;

import java.util.List;

import org.jdesktop.observablecollections.ObservableList;
import org.jdesktop.observablecollections.ObservableListListener;

/**
 * List listener of the advanced view's criteria groups whose methods do nothing unless
 * overridden.
 */
public abstract class CriteriaGroupObservableListListener implements ObservableListListener {

	@Override
	public void listElementsAdded(ObservableList list, int index, int length) {
	}

	@Override
	public void listElementsRemoved(ObservableList list, int index, List oldElements) {
	}

	@Override
	public void listElementReplaced(ObservableList list, int index, Object oldElement) {
	}

	@Override
	public void listElementPropertyChanged(ObservableList list, int index) {
	}
}
