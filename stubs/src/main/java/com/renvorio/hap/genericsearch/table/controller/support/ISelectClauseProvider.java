/* Stand-in for the host platform's generic search (ISelectClauseProvider), written from its callers. */
package com.renvorio.hap.genericsearch.table.controller.support;

/**
 * Adds properties to the select clause of a generic table's query.
 */
@FunctionalInterface
public interface ISelectClauseProvider {

	String getSelectClause();
}
