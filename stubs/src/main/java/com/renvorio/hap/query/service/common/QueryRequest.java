/*
 * Stand-in for the host platform's query request (hap.query.service.common): the restrictions of a named query's
 * run, its maximum number of results and retrieval mode, and optional statistics count, comment and hint.
 */
package com.renvorio.hap.query.service.common;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class QueryRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Maximum number of results when none is given. */
	public static final int DEFAULT_MAX_RESULTS = 1000;

	private final RestrictionDisjunction restrictionDisjunction;
	private final int maxResults;
	private final RetrieveData retrieveData;
	private final boolean statCountEnabled;
	private final String queryComment;
	private final String queryHint;

	private QueryRequest(RestrictionDisjunction restrictionDisjunction, int maxResults, RetrieveData retrieveData,
			boolean statCountEnabled, String queryComment, String queryHint) {
		this.restrictionDisjunction = restrictionDisjunction != null ? restrictionDisjunction : new RestrictionDisjunction();
		this.maxResults = maxResults;
		this.retrieveData = retrieveData;
		this.statCountEnabled = statCountEnabled;
		this.queryComment = queryComment;
		this.queryHint = queryHint;
	}

	/** A request without restrictions that retrieves the data whatever the count. */
	public static QueryRequest createEmptyRequestRetrieveData() {
		return new QueryRequest(new RestrictionDisjunction(), DEFAULT_MAX_RESULTS,
				RetrieveData.RETRIEVE_EVEN_WHEN_COUNT_EXCEEDS_MAXRESULTS, false, null, null);
	}

	public static QueryRequest create(RestrictionDisjunction disjunction, int maxResults, RetrieveData retrieveData) {
		return new QueryRequest(disjunction, maxResults, retrieveData, false, null, null);
	}

	public static QueryRequest create(RestrictionDisjunction disjunction, int maxResults, RetrieveData retrieveData,
			boolean statCountEnabled, String queryComment, String queryHint) {
		return new QueryRequest(disjunction, maxResults, retrieveData, statCountEnabled, queryComment, queryHint);
	}

	/** A builder of a request whose restrictions (all to hold) are the given ones. */
	public static Builder builder(List<Restriction> restrictions) {
		return new Builder(restrictions);
	}

	public static Builder builder(Restriction... restrictions) {
		return new Builder(Arrays.asList(restrictions));
	}

	/** The restrictions (a live object: callers add conjunctions to it). */
	public RestrictionDisjunction getRestrictionDisjunction() {
		return restrictionDisjunction;
	}

	public int getMaxResults() {
		return maxResults;
	}

	public RetrieveData getRetrieveData() {
		return retrieveData;
	}

	public boolean isStatCountEnabled() {
		return statCountEnabled;
	}

	public String getQueryHint() {
		return queryHint;
	}

	@Override
	public String toString() {
		return restrictionDisjunction + " max " + maxResults + " " + retrieveData;
	}

	/** Builds a QueryRequest. */
	public static final class Builder {

		private final List<Restriction> restrictions;
		private int maxResults = DEFAULT_MAX_RESULTS;
		private RetrieveData retrieveData = RetrieveData.RETRIEVE_UNLESS_COUNT_EXCEEDS_MAXRESULTS;

		private Builder(List<Restriction> restrictions) {
			this.restrictions = restrictions;
		}

		public Builder maxResults(int maxResults) {
			this.maxResults = maxResults;
			return this;
		}

		public Builder retrieveData(RetrieveData retrieveData) {
			this.retrieveData = retrieveData;
			return this;
		}

		public QueryRequest build() {
			RestrictionDisjunction disjunction = new RestrictionDisjunction();
			if (restrictions != null && !restrictions.isEmpty()) {
				disjunction.getRestrictionConjunctions().add(new RestrictionConjunction(restrictions));
			}
			return new QueryRequest(disjunction, maxResults, retrieveData, false, null, null);
		}
	}
}
