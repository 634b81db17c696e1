/*
 * Stand-in for the data object table bundle's compound query executor: runs several named queries for one
 * search (each with the restrictions createRestriction gives for it) and lists their results one after the
 * other.
 */
package com.renvorio.ris.client.sdotable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.renvorio.hap.genericsearch.query.controller.QueryExecutor;
import com.renvorio.hap.genericsearch.query.controller.ResultQuery;
import com.renvorio.hap.genericsearch.query.model.Query;
import com.renvorio.hap.query.service.common.IQueryService;
import com.renvorio.hap.query.service.common.QueryRequest;
import com.renvorio.hap.query.service.common.QueryResponse;
import com.renvorio.hap.query.service.common.RetrieveData;
import com.renvorio.hap.query.service.common.Restriction;
import com.renvorio.hap.query.service.common.RestrictionConjunction;
import com.renvorio.hap.query.service.common.RestrictionDisjunction;
import com.renvorio.hap.sdo.DataAccessService;
import com.renvorio.ris.client.genericsearch.integration.GenericSearchIntegration;
import com.renvorio.ris.client.platform.core.JRisPlatform;

public class CompoundQueryExecutor implements QueryExecutor {

	private final List<String> queryNames;
	private volatile boolean cancelled;

	public CompoundQueryExecutor(String[] queryNames, GenericSearchIntegration genericSearchIntegration) {
		this.queryNames = Arrays.asList(queryNames);
	}

	/** The restrictions of the named query for the search; none by default. */
	protected List<Restriction> createRestriction(String queryName, Query query) {
		return Collections.emptyList();
	}

	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public ResultQuery queryWithNumberOfResults(Query query) {
		cancelled = false;
		ResultQuery result = new ResultQuery();
		IQueryService service = JRisPlatform.getPlatform().getService(IQueryService.class);
		long count = 0;
		for (String queryName : queryNames) {
			if (cancelled || service == null) {
				break;
			}
			QueryResponse response = (QueryResponse) service.execute(queryName, query.getSelectClause(), request(queryName, query, RetrieveData.RETRIEVE_UNLESS_COUNT_EXCEEDS_MAXRESULTS));
			if (response == null) {
				continue;
			}
			count += response.getCount();
			if (response.getSnapshot() != null) {
				result.getObjectList().addAll(DataAccessService.getRootObjects(response.getSnapshot()));
			}
		}
		result.setNumberOfResults(count);
		return result;
	}

	@Override
	public List<Object> query(Query query) {
		return queryWithNumberOfResults(query).getObjectList();
	}

	@Override
	@SuppressWarnings("rawtypes")
	public long numberOfResultsFor(Query query) {
		IQueryService service = JRisPlatform.getPlatform().getService(IQueryService.class);
		long count = 0;
		for (String queryName : queryNames) {
			QueryResponse response = service == null ? null : (QueryResponse) service.execute(queryName, query.getSelectClause(), request(queryName, query, RetrieveData.COUNT_ONLY));
			count += response == null ? 0 : response.getCount();
		}
		return count;
	}

	@Override
	public void cancel() {
		cancelled = true;
	}

	@Override
	public boolean isSufficientRestricted(Query query) {
		return true;
	}

	private QueryRequest request(String queryName, Query query, RetrieveData retrieveData) {
		List<Restriction> restrictions = new ArrayList<>(createRestriction(queryName, query));
		RestrictionDisjunction disjunction = new RestrictionDisjunction();
		disjunction.getRestrictionConjunctions().add(new RestrictionConjunction(restrictions));
		return QueryRequest.create(disjunction, query.getMaxResults() > 0 ? query.getMaxResults() : QueryRequest.DEFAULT_MAX_RESULTS, retrieveData);
	}
}
