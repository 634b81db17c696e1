/* Stand-in for the host platform's generic search integration (StatSdoQueryExecutor), written from its callers. */
package com.renvorio.ris.client.genericsearch.integration.query;

import java.util.List;

import com.renvorio.hap.genericsearch.query.controller.ResultQuery;
import com.renvorio.hap.genericsearch.query.controller.support.SdoQueryExecutor;
import com.renvorio.hap.genericsearch.query.model.Query;
import com.renvorio.hap.query.service.common.IQueryService;
import com.renvorio.hap.sdo.DataObject;
import com.renvorio.hap.sdo.IDataAccessService;

/**
 * Executor that also counts the rows of the highest priority ("stat") in each result.
 */
public class StatSdoQueryExecutor extends SdoQueryExecutor {

	private volatile long statCount;

	@SuppressWarnings("rawtypes")
	public StatSdoQueryExecutor(IQueryService queryService, IDataAccessService dataAccessService) {
		super(queryService, dataAccessService);
	}

	@Override
	public ResultQuery queryWithNumberOfResults(Query query) {
		ResultQuery result = super.queryWithNumberOfResults(query);
		this.statCount = count(result.getObjectList());
		return result;
	}

	private static long count(List<Object> rows) {
		return rows.stream().filter(r -> r instanceof DataObject)
				.filter(r -> "Highest".equals(String.valueOf((Object) ((DataObject) r).get("priorityLevel")))).count();
	}

	public long getStatCount() {
		return this.statCount;
	}
}
