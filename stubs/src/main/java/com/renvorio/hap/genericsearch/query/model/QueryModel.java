/* Stand-in for the host platform's generic search (QueryModel), written from its callers. */
package com.renvorio.hap.genericsearch.query.model;

import java.util.Date;

import com.renvorio.hap.genericsearch.core.AbstractModel;

/**
 * State of a screen's query: definition, result count and the flags of the last run.
 */
public class QueryModel extends AbstractModel {

	private QueryDefinition queryDefinition;
	private long numberOfResults;
	private boolean hasHiddenResult;
	private boolean queryPerformed;
	private boolean tooManyResults;
	private boolean hasTimedOut;
	private boolean refineSearch;
	private int timeout;
	private Date executionTime;

	public QueryDefinition getQueryDefinition() {
		return this.queryDefinition;
	}

	public void setQueryDefinition(QueryDefinition queryDefinition) {
		QueryDefinition old = this.queryDefinition;
		this.queryDefinition = queryDefinition;
		firePropertyChange("queryDefinition", old, queryDefinition);
	}

	public long getNumberOfResults() {
		return this.numberOfResults;
	}

	public void setNumberOfResults(long numberOfResults) {
		long old = this.numberOfResults;
		this.numberOfResults = numberOfResults;
		firePropertyChange("numberOfResults", old, numberOfResults);
	}

	public boolean getHasHiddenResult() {
		return this.hasHiddenResult;
	}

	public void setHasHiddenResult(boolean hasHiddenResult) {
		boolean old = this.hasHiddenResult;
		this.hasHiddenResult = hasHiddenResult;
		firePropertyChange("hasHiddenResult", old, hasHiddenResult);
	}

	public boolean isQueryPerformed() {
		return this.queryPerformed;
	}

	public void setQueryPerformed(boolean queryPerformed) {
		boolean old = this.queryPerformed;
		this.queryPerformed = queryPerformed;
		firePropertyChange("queryPerformed", old, queryPerformed);
	}

	public boolean isTooManyResults() {
		return this.tooManyResults;
	}

	public void setTooManyResults(boolean tooManyResults) {
		boolean old = this.tooManyResults;
		this.tooManyResults = tooManyResults;
		firePropertyChange("tooManyResults", old, tooManyResults);
	}

	public boolean isRefineSearch() {
		return this.refineSearch;
	}

	public void setRefineSearch(boolean refineSearch) {
		boolean old = this.refineSearch;
		this.refineSearch = refineSearch;
		firePropertyChange("refineSearch", old, refineSearch);
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public Date getExecutionTime() {
		return this.executionTime;
	}

	public void setExecutionTime(Date executionTime) {
		Date old = this.executionTime;
		this.executionTime = executionTime;
		firePropertyChange("executionTime", old, executionTime);
	}
}
