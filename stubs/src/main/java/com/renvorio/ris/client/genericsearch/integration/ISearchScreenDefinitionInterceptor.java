/* Stand-in for the host platform's generic search integration (ISearchScreenDefinitionInterceptor), written from its callers. */
package com.renvorio.ris.client.genericsearch.integration;

import java.util.List;

import com.renvorio.hap.genericsearch.table.model.TableDefinition;

/**
 * Adapts a search screen's definition: the filters and columns shown by default. Bundles declare
 * interceptors at the extension point
 * com.renvorio.ris.client.genericsearch.searchScreenDefinitionInterceptors as
 * {@code <interceptor searchScreen="screen id" class="..."/>}.
 */
public interface ISearchScreenDefinitionInterceptor {

	/**
	 * @return the codes of the filters shown by default, in their order; null to keep the
	 *         definition's
	 */
	List<String> initVisibleFilters();

	/**
	 * @return the columns shown by default, in their order; null to keep the definition's
	 */
	List<AbstractSearchScreenDefinitionInterceptor.VisibleColumn> initVisibleColumns();

	/**
	 * Adapts a table definition of the screen for a table with the given tags (may be null).
	 */
	TableDefinition customTableDefinition(TableDefinition tableDefinition, List<String> tags);
}
