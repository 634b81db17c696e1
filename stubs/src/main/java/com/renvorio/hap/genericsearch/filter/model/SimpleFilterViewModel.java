/* Stand-in for the host platform's generic search (SimpleFilterViewModel), written from its callers. */
package com.renvorio.hap.genericsearch.filter.model;

import java.util.ArrayList;
import java.util.List;

import com.renvorio.hap.genericsearch.core.AbstractModel;

/**
 * One criteria per filter field shown in the simple view, arranged by the layout.
 */
public class SimpleFilterViewModel extends AbstractModel {

	private final List<Criteria> criterias = new ArrayList<>();
	private Layout layout;

	public List<Criteria> getCriterias() {
		return this.criterias;
	}

	public Layout getLayout() {
		return this.layout;
	}

	public void setLayout(Layout layout) {
		Layout old = this.layout;
		this.layout = layout;
		firePropertyChange("layout", old, layout);
	}
}
