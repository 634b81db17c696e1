/* Stand-in for the host platform's generic search integration (TableIntegration), written from its callers. */
package com.renvorio.ris.client.genericsearch.integration.table;

import java.util.List;

import com.renvorio.hap.genericsearch.table.controller.GenericTableController;
import com.renvorio.hap.genericsearch.table.model.TableDefinition;
import com.renvorio.hap.genericsearch.table.view.renderers.tostring.ToStringRegistry;
import com.renvorio.ris.client.genericsearch.integration.GenericSearchIntegration;
import com.renvorio.ris.client.genericsearch.integration.ISearchScreenDefinitionInterceptor;
import com.renvorio.ris.client.platform.ui.generic.selection.SearchScreenDefinition;

/**
 * The table definitions of search screens and the tables made of them. A screen holds one table
 * definition per table identifier (its own under the screen's identifier); a table identifier it
 * does not know yet gets a copy of the screen's own definition. Tables get copies, so changing a
 * table leaves the definitions alone.
 */
public class TableIntegration {

	private static final ToStringRegistry TO_STRING_REGISTRY = new ToStringRegistry();

	/**
	 * @return the texts of cell values shared by the tables of search screens
	 */
	public ToStringRegistry getToStringRegistry() {
		return TO_STRING_REGISTRY;
	}

	public TableDefinition getTableDefinition(SearchScreenDefinition definition) {
		return getTableDefinition(definition, (String) null);
	}

	/**
	 * @return the screen's table definition of this identifier (the screen's own for null)
	 */
	public TableDefinition getTableDefinition(SearchScreenDefinition definition, String tableIdentifier) {
		String identifier = tableIdentifier == null ? definition.getIdentifier() : tableIdentifier;
		synchronized (definition) {
			TableDefinition table = definition.getTableDefinition(identifier);
			if (table == null) {
				table = definition.getTableDefinition().copy();
				table.setIdentifier(identifier);
				definition.setTableDefinition(identifier, table);
			}
			return table;
		}
	}

	/**
	 * @return a copy of the table definition, adapted by the screen's interceptor to the tags
	 */
	public TableDefinition getTableDefinition(SearchScreenDefinition definition, String tableIdentifier, List<String> tags) {
		TableDefinition table = getTableDefinition(definition, tableIdentifier).copy();
		ISearchScreenDefinitionInterceptor interceptor = GenericSearchIntegration.getInterceptor(definition.getIdentifier());
		if (tags != null && interceptor != null) {
			table = interceptor.customTableDefinition(table, tags);
		}
		return table;
	}

	public GenericTableController createTableController(SearchScreenDefinition definition, String tableIdentifier) {
		return new GenericTableController(getTableDefinition(definition, tableIdentifier).copy());
	}
}
