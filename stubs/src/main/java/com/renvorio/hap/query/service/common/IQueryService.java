/*
 * Stand-in for the host platform's query service (hap.query.service.common): runs a named query with a select
 * clause and a request. The in-memory server implements it.
 */
package com.renvorio.hap.query.service.common;

public interface IQueryService<T extends QueryResponse> {

	T execute(String queryName, String selectClause, QueryRequest request);
}
