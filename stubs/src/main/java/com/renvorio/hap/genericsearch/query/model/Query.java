/* Stand-in for the host platform's generic search (Query), written from its callers. */
package com.renvorio.hap.genericsearch.query.model;

import java.util.ArrayList;
import java.util.List;

import com.renvorio.hap.genericsearch.filter.model.CriteriaGroup;

/**
 * One run of a named query: its criteria, select clause and result limit.
 */
public class Query {

	private final String identifier;
	private String selectClause;
	private List<CriteriaGroup> searchCriteria = new ArrayList<>();
	private int maxResults;
	private boolean executeQueryWhenNoCriteria;

	public Query(String identifier) {
		this.identifier = identifier;
	}

	public String getIdentifier() {
		return this.identifier;
	}

	public String getSelectClause() {
		return this.selectClause;
	}

	public void setSelectClause(String selectClause) {
		this.selectClause = selectClause;
	}

	public List<CriteriaGroup> getSearchCriteria() {
		return this.searchCriteria;
	}

	public void setSearchCriteria(List<CriteriaGroup> searchCriteria) {
		this.searchCriteria = searchCriteria == null ? new ArrayList<>() : new ArrayList<>(searchCriteria);
	}

	public int getMaxResults() {
		return this.maxResults;
	}

	public void setMaxResults(int maxResults) {
		this.maxResults = maxResults;
	}

	public boolean isExecuteQueryWhenNoCriteria() {
		return this.executeQueryWhenNoCriteria;
	}

	public void setExecuteQueryWhenNoCriteria(boolean executeQueryWhenNoCriteria) {
		this.executeQueryWhenNoCriteria = executeQueryWhenNoCriteria;
	}

	@Override
	public String toString() {
		return this.identifier + this.searchCriteria;
	}
}
