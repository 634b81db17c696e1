/* Stand-in for the host platform's generic search (ResultQuery), written from its callers. */
package com.renvorio.hap.genericsearch.query.controller;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a query run with the number of rows the query found.
 */
public class ResultQuery {

	private final List<Object> objectList = new ArrayList<>();
	private long numberOfResults;
	private boolean hasHiddenResult;

	public List<Object> getObjectList() {
		return this.objectList;
	}

	public long getNumberOfResults() {
		return this.numberOfResults;
	}

	public void setNumberOfResults(long numberOfResults) {
		this.numberOfResults = numberOfResults;
	}

	public boolean getHasHiddenResult() {
		return this.hasHiddenResult;
	}

	public void setHasHiddenResult(boolean hasHiddenResult) {
		this.hasHiddenResult = hasHiddenResult;
	}
}
