/* Stand-in for the host platform's generic search (Layout), written from its callers. */
package com.renvorio.hap.genericsearch.filter.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Arrangement of the simple filter view: columns and the fields shown by default.
 */
public class Layout {

	private final String name;
	private int nrOfColumns = 4;
	private int nrOfColumnsMinimum = 1;
	private int nrOfColumnsMaximum = 8;
	private final List<LayoutConstraint> defaultConstraints = new ArrayList<>();

	public Layout(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public int getNrOfColumns() {
		return this.nrOfColumns;
	}

	public void setNrOfColumns(int nrOfColumns) {
		this.nrOfColumns = nrOfColumns;
	}

	public void setNrOfColumnsMinimum(int nrOfColumnsMinimum) {
		this.nrOfColumnsMinimum = nrOfColumnsMinimum;
	}

	public void setNrOfColumnsMaximum(int nrOfColumnsMaximum) {
		this.nrOfColumnsMaximum = nrOfColumnsMaximum;
	}

	public List<LayoutConstraint> getDefaultConstraints() {
		return this.defaultConstraints;
	}
}
