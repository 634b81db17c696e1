/* Stand-in for the host platform's generic search (QueryResultsInterceptor), written from its callers. */
package com.renvorio.hap.genericsearch.query.controller;

import java.util.List;

/**
 * Changes the rows of a query before the table shows them.
 */
public interface QueryResultsInterceptor<T> {

	List<T> intercept(List<T> results);

	/**
	 * @return whether intercept must run on the event dispatch thread
	 */
	boolean interceptOnEDT();
}
