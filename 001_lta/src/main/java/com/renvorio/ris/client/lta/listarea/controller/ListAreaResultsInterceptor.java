/*
 * Passes query results through the caching data access service chosen by cacheName and
 * providerCode, and returns the list that getCachedList produces. When providerCode is null, that
 * list is also registered with PNALifecycleTracker as a requery.
 */
package com.renvorio.ris.client.lta.listarea.controller;

import com.renvorio.hap.genericsearch.query.controller.QueryResultsInterceptor;
import com.renvorio.hap.sdo.DataObject;
import com.renvorio.ris.client.platform.sdo.DataAccessServiceWithCaching;

import java.util.List;

public class ListAreaResultsInterceptor implements QueryResultsInterceptor<DataObject>
{

	private final String cacheName;
	private final String providerCode;
	
	public ListAreaResultsInterceptor(String cacheName, String providerCode)
	{
		this.cacheName = cacheName;
		this.providerCode = providerCode;
	}
	
	public List<DataObject> intercept(List<DataObject> results)
	{
		List<DataObject> list = DataAccessServiceWithCaching.getInstance(cacheName,providerCode).getCachedList(results);
		if (providerCode == null)
		{
			PNALifecycleTracker.track(list, PNALifecycleTracker.Type.REQUERY);
		}
		return list;
	}

	/**
	 * Always true, telling the query framework to call intercept on the event dispatch thread.
	 */
	public boolean interceptOnEDT()
	{
		return true;
	}

}
