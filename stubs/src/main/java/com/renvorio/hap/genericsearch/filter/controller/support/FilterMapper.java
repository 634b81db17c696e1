/* Stand-in for the host platform's generic search (FilterMapper), written from its callers. */
package com.renvorio.hap.genericsearch.filter.controller.support;

/**
 * Tells whether two filter codes of different screens stand for the same filter.
 */
public interface FilterMapper {

	boolean isMapped(String code0, String code1);
}
