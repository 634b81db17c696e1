package com.renvorio.ris.client.lta.listarea.controller;

import com.renvorio.hap.genericsearch.query.controller.QueryExecutor;
import com.renvorio.hap.query.service.common.IQueryService;
import com.renvorio.hap.sdo.DataAccessService;
import com.renvorio.ris.client.genericsearch.integration.query.StatSdoQueryExecutor;
import com.renvorio.ris.client.platform.core.JRisPlatform;

/**
 * The list area's query executor, handed to the list area controller by the bundle's declaration: each list
 * shown runs its query on the server's query service through a new executor that also counts the stat rows
 * for the result count in the status bar.
 */
public class ListAreaQueryExecutorProvider implements QueryExecutorProvider {

	@Override
	public QueryExecutor getQueryExecutor() {
		return new StatSdoQueryExecutor(JRisPlatform.getPlatform().getService(IQueryService.class),
				DataAccessService.getDefaultDataAccessService());
	}
}
