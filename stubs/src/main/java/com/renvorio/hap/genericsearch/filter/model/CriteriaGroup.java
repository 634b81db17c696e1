/* Stand-in for the host platform's generic search (CriteriaGroup), written from its callers. */
package com.renvorio.hap.genericsearch.filter.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Criteria joined by "and"; the groups of a search are joined by "or".
 */
public class CriteriaGroup implements Serializable {

	private static final long serialVersionUID = 1L;

	private final List<Criteria> criteriaList = new ArrayList<>();

	public List<Criteria> getCriteriaList() {
		return this.criteriaList;
	}

	@Override
	public String toString() {
		return this.criteriaList.toString();
	}
}
