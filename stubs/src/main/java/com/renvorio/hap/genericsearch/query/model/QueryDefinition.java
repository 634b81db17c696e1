/* Stand-in for the host platform's generic search (QueryDefinition), written from its callers. */
package com.renvorio.hap.genericsearch.query.model;

/**
 * The named query a search screen runs, with its result limit.
 */
public class QueryDefinition {

	public static final int DEFAULT_MAX_RESULTS = 1000;

	private final String identifier;
	private int maxResults = DEFAULT_MAX_RESULTS;
	private boolean executeQueryWhenNoCriteria;

	public QueryDefinition(String identifier) {
		this.identifier = identifier;
	}

	public String getIdentifier() {
		return this.identifier;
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

	public Query createQuery() {
		Query query = new Query(this.identifier);
		query.setMaxResults(this.maxResults);
		query.setExecuteQueryWhenNoCriteria(this.executeQueryWhenNoCriteria);
		return query;
	}
}
