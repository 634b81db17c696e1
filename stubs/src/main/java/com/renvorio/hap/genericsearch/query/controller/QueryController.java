/* Stand-in for the host platform's generic search (QueryController), written from its callers. */
package com.renvorio.hap.genericsearch.query.controller;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.renvorio.hap.genericsearch.query.model.Query;
import com.renvorio.hap.genericsearch.query.model.QueryModel;

/**
 * Runs a screen's query through its executor and keeps the outcome in the query model.
 */
public class QueryController {

	private final QueryModel model = new QueryModel();
	private QueryExecutor queryExecutor;
	@SuppressWarnings("rawtypes")
	private QueryResultsInterceptor queryResultsInterceptor;

	public QueryController(QueryExecutor queryExecutor) {
		this.queryExecutor = queryExecutor;
	}

	public QueryModel getModel() {
		return this.model;
	}

	public QueryExecutor getQueryExecutor() {
		return this.queryExecutor;
	}

	public void setQueryExecutor(QueryExecutor queryExecutor) {
		this.queryExecutor = queryExecutor;
	}

	@SuppressWarnings("rawtypes")
	public QueryResultsInterceptor getQueryResultsInterceptor() {
		return this.queryResultsInterceptor;
	}

	@SuppressWarnings("rawtypes")
	public void setQueryResultsInterceptor(QueryResultsInterceptor queryResultsInterceptor) {
		this.queryResultsInterceptor = queryResultsInterceptor;
	}

	/**
	 * @return a new query of the model's definition
	 */
	public Query createQuery() {
		return this.model.getQueryDefinition().createQuery();
	}

	/**
	 * Runs the query (off the event dispatch thread); null when the executor finds it not
	 * restricted enough.
	 */
	public ResultQuery execute(Query query) {
		if (!query.isExecuteQueryWhenNoCriteria() && !this.model.getQueryDefinition().isExecuteQueryWhenNoCriteria()
				&& !this.queryExecutor.isSufficientRestricted(query)) {
			return null;
		}
		return this.queryExecutor.queryWithNumberOfResults(query);
	}

	/**
	 * Passes rows through the interceptor, if one is set.
	 */
	@SuppressWarnings("unchecked")
	public List<Object> intercept(List<Object> rows) {
		if (this.queryResultsInterceptor == null) {
			return rows;
		}
		return new ArrayList<>(this.queryResultsInterceptor.intercept(rows));
	}

	/**
	 * Records the outcome of a finished run in the model.
	 */
	public void setResult(ResultQuery result, int maxResults) {
		if (result == null) {
			this.model.setNumberOfResults(0);
			this.model.setTooManyResults(false);
			this.model.setHasHiddenResult(false);
		} else {
			this.model.setNumberOfResults(result.getNumberOfResults());
			this.model.setTooManyResults(maxResults > 0 && result.getNumberOfResults() > maxResults);
			this.model.setHasHiddenResult(result.getHasHiddenResult());
		}
		this.model.setExecutionTime(new Date());
		this.model.setQueryPerformed(true);
	}

	public void cancel() {
		if (this.queryExecutor != null) {
			this.queryExecutor.cancel();
		}
	}
}
