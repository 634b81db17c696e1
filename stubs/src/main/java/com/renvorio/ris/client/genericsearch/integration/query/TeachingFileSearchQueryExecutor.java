/* Stand-in for the host platform's generic search integration (TeachingFileSearchQueryExecutor), written from its callers. */
package com.renvorio.ris.client.genericsearch.integration.query;

import com.renvorio.hap.query.service.common.IQueryService;

/**
 * Executor of searches for teaching files at the chosen location.
 */
public class TeachingFileSearchQueryExecutor extends ExternalSearchQueryExecutor {

	@SuppressWarnings("rawtypes")
	public TeachingFileSearchQueryExecutor(IQueryService queryService) {
		super(queryService);
	}
}
