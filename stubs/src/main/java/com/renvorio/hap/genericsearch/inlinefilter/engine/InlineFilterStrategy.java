/* Stand-in for the host platform's generic search (InlineFilterStrategy), written from its callers. */
package com.renvorio.hap.genericsearch.inlinefilter.engine;

/**
 * Decides whether a cell value passes a column filter value.
 */
public interface InlineFilterStrategy {

	boolean accept(Object cellValue, Object filterValue);
}
