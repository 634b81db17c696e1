/*
 * Stand-in for the host platform's compound query request (hap.query.service.common): one named query with a
 * select clause, run with several requests whose results are joined.
 */
package com.renvorio.hap.query.service.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class CompoundQueryRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String queryName;
	private final String selectClause;
	private final List<QueryRequest> requests = new ArrayList<>();

	private CompoundQueryRequest(String queryName, String selectClause, QueryRequest[] requests) {
		this.queryName = queryName;
		this.selectClause = selectClause;
		for (QueryRequest request : requests) {
			if (request != null) {
				this.requests.add(request);
			}
		}
	}

	/** A compound request; null entries of the array are left out. */
	public static CompoundQueryRequest of(String queryName, String selectClause, QueryRequest[] requests) {
		return new CompoundQueryRequest(queryName, selectClause, requests);
	}

	public String getQueryName() {
		return queryName;
	}

	public String getSelectClause() {
		return selectClause;
	}

	public List<QueryRequest> getQueryRequests() {
		return requests;
	}
}
