/* Stand-in for the host platform's generic search (ListProvider), written from its callers. */
package com.renvorio.hap.genericsearch.filter.controller.componentfactory;

import java.util.List;

/**
 * Values offered by a list filter.
 */
public interface ListProvider {

	List<?> getValues();

	default boolean isMultiSelection() {
		return false;
	}
}
