/* Stand-in for the host platform's generic search (SdoQueryExecutor), written from its callers. */
package com.renvorio.hap.genericsearch.query.controller.support;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

import com.renvorio.hap.genericsearch.filter.model.CriteriaGroup;
import com.renvorio.hap.genericsearch.query.controller.QueryExecutor;
import com.renvorio.hap.genericsearch.query.controller.ResultQuery;
import com.renvorio.hap.genericsearch.query.model.Query;
import com.renvorio.hap.query.service.common.IQueryService;
import com.renvorio.hap.query.service.common.QueryRequest;
import com.renvorio.hap.query.service.common.QueryResponse;
import com.renvorio.hap.query.service.common.RetrieveData;
import com.renvorio.hap.sdo.IDataAccessService;

/**
 * Runs a screen's query on the server's query service: the named query with the criteria as
 * restrictions and the select clause of the visible columns.
 */
public class SdoQueryExecutor implements QueryExecutor {

	private static final Logger log = Logger.getLogger(SdoQueryExecutor.class);

	@SuppressWarnings("rawtypes")
	protected final IQueryService queryService;
	@SuppressWarnings("rawtypes")
	protected final IDataAccessService dataAccessService;
	private volatile boolean cancelled;

	@SuppressWarnings("rawtypes")
	public SdoQueryExecutor(IQueryService queryService, IDataAccessService dataAccessService) {
		this.queryService = queryService;
		this.dataAccessService = dataAccessService;
	}

	protected QueryRequest createQueryRequest(Query query) {
		addSearchLocationCriteria(query);
		return QueryRequest.create(new CriteriaToRestrictionDisjunctionConverter().convert(query.getSearchCriteria())[0],
				query.getMaxResults() > 0 ? query.getMaxResults() : QueryRequest.DEFAULT_MAX_RESULTS,
				RetrieveData.RETRIEVE_UNLESS_COUNT_EXCEEDS_MAXRESULTS);
	}

	/**
	 * Hook for executors that add criteria naming where to search; adds nothing.
	 */
	protected void addSearchLocationCriteria(Query query) {
	}

	protected QueryResponse execute(Query query, QueryRequest request) {
		if (this.queryService == null) {
			throw new IllegalStateException("No query service for query " + query.getIdentifier());
		}
		log.info("Query " + query.getIdentifier() + " " + request);
		return this.queryService.execute(query.getIdentifier(), query.getSelectClause(), request);
	}

	@Override
	public ResultQuery queryWithNumberOfResults(Query query) {
		this.cancelled = false;
		QueryResponse response = execute(query, createQueryRequest(query));
		ResultQuery result = new ResultQuery();
		if (this.cancelled || response == null) {
			return result;
		}
		result.setNumberOfResults(response.getCount());
		result.getObjectList().addAll(rows(response));
		return result;
	}

	@SuppressWarnings("unchecked")
	protected List<Object> rows(QueryResponse response) {
		if (response.getSnapshot() == null) {
			return new ArrayList<>();
		}
		return new ArrayList<>(this.dataAccessService.getRootObjects(response.getSnapshot()));
	}

	@Override
	public List<Object> query(Query query) {
		return queryWithNumberOfResults(query).getObjectList();
	}

	@Override
	public long numberOfResultsFor(Query query) {
		QueryRequest request = createQueryRequest(query);
		QueryRequest countOnly = QueryRequest.create(request.getRestrictionDisjunction(), request.getMaxResults(),
				RetrieveData.COUNT_ONLY);
		QueryResponse response = execute(query, countOnly);
		return response == null ? 0 : response.getCount();
	}

	@Override
	public void cancel() {
		this.cancelled = true;
	}

	protected boolean isCancelled() {
		return this.cancelled;
	}

	/**
	 * A query is run only when some criteria carries a value.
	 */
	@Override
	public boolean isSufficientRestricted(Query query) {
		for (CriteriaGroup group : query.getSearchCriteria()) {
			if (!group.getCriteriaList().isEmpty()) {
				return true;
			}
		}
		return false;
	}
}
