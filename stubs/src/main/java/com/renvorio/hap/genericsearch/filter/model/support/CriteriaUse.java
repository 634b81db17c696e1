/* Stand-in for the host platform's generic search (CriteriaUse), written from its callers. */
package com.renvorio.hap.genericsearch.filter.model.support;

/**
 * What criteria are collected for: running a query or storing them.
 */
public enum CriteriaUse {
	QUERY, PERSIST;
}
