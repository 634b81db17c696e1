/* Stand-in for the host platform's generic search (QueryExecutor), written from its callers. */
package com.renvorio.hap.genericsearch.query.controller;

import java.util.List;

import com.renvorio.hap.genericsearch.query.model.Query;

/**
 * Runs the queries of a search screen.
 */
public interface QueryExecutor {

	ResultQuery queryWithNumberOfResults(Query query);

	List<Object> query(Query query);

	long numberOfResultsFor(Query query);

	void cancel();

	/**
	 * @return whether the query's criteria restrict it enough to be run
	 */
	boolean isSufficientRestricted(Query query);
}
