/*
 * Stand-in for the host platform's query retrieval mode (hap.query.service.common): whether a query that finds
 * more than its maximum number of results still returns data.
 */
package com.renvorio.hap.query.service.common;

public enum RetrieveData {
	RETRIEVE_UNLESS_COUNT_EXCEEDS_MAXRESULTS, RETRIEVE_EVEN_WHEN_COUNT_EXCEEDS_MAXRESULTS, COUNT_ONLY
}
