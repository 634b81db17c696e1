/*
 * Declares one accessor through which an implementing class hands its QueryExecutor to callers.
 */
package com.renvorio.ris.client.lta.listarea.controller;

import com.renvorio.hap.genericsearch.query.controller.QueryExecutor;

public interface QueryExecutorProvider {

	/**
	 * Returns the QueryExecutor
	 * 
	 * @return QueryExecutor
	 */
	public QueryExecutor getQueryExecutor();
}
