/* Stand-in for the host platform's generic search integration (GenericSearchIntegration), written from its callers. */
package com.renvorio.ris.client.genericsearch.integration;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.JTable;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;

import com.renvorio.hap.genericsearch.core.adapter.SourceValueAdapter;
import com.renvorio.hap.genericsearch.filter.controller.FilterController;
import com.renvorio.hap.genericsearch.inlinefilter.config.InlineFilterDefinition;
import com.renvorio.hap.genericsearch.inlinefilter.controller.CellValueProvider;
import com.renvorio.hap.genericsearch.inlinefilter.controller.InlineFilterController;
import com.renvorio.hap.genericsearch.query.controller.QueryController;
import com.renvorio.hap.genericsearch.query.controller.QueryExecutor;
import com.renvorio.hap.genericsearch.query.controller.support.SdoQueryExecutor;
import com.renvorio.hap.genericsearch.query.model.QueryDefinition;
import com.renvorio.hap.genericsearch.searchscreen.controller.SearchScreenController;
import com.renvorio.hap.genericsearch.table.controller.GenericTableController;
import com.renvorio.hap.genericsearch.table.model.ColumnDefinition;
import com.renvorio.hap.genericsearch.table.model.FixedWidth;
import com.renvorio.hap.genericsearch.table.model.InitialWidth;
import com.renvorio.hap.genericsearch.table.model.TableDefinition;
import com.renvorio.hap.genericsearch.table.view.renderers.BaseToStringTableCellRenderer;
import com.renvorio.hap.query.service.common.IQueryService;
import com.renvorio.hap.sdo.DataAccessService;
import com.renvorio.ris.client.genericsearch.integration.filter.FilterIntegration;
import com.renvorio.ris.client.genericsearch.integration.table.TableIntegration;
import com.renvorio.ris.client.genericsearch.integration.table.renderers.adapters.DataObjectPropertyValueAdapter;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.ui.generic.selection.FilterDefinition;
import com.renvorio.ris.client.platform.ui.generic.selection.FilterValueDefinition;
import com.renvorio.ris.client.platform.ui.generic.selection.SearchScreenDefinition;
import com.renvorio.ris.common.server.InMemoryServer;

/**
 * Builds search screens from their definitions. The definitions are host configuration shipped
 * with this stand-in: one resource searchscreens/&lt;screen id&gt;.properties beside this class
 * (query, maxResults, filters, visibleFilters, columns, tables and the per filter, column and table
 * keys described there). A screen without one runs the query of its identifier with no filters
 * and columns. Definitions are read once and then kept; the screen's interceptor (extension point
 * {@value #INTERCEPTOR_EXTENSION_POINT}) chooses the filters and columns shown by default.
 */
public class GenericSearchIntegration {

	public static final String INTERCEPTOR_EXTENSION_POINT = "com.renvorio.ris.client.genericsearch.searchScreenDefinitionInterceptors";

	private static final Logger log = Logger.getLogger(GenericSearchIntegration.class);
	private static final Map<String, SearchScreenDefinition> DEFINITIONS = new HashMap<>();
	private static Map<String, ISearchScreenDefinitionInterceptor> interceptors;

	/**
	 * Gives search screen definitions by identifier.
	 */
	@FunctionalInterface
	public interface SearchScreenDefinitionProvider {
		SearchScreenDefinition getSearchScreenDefinition(String identifier);
	}

	public SearchScreenDefinitionProvider getSearchScreenDefinitionProvider() {
		return this::loadSearchScreenDefinition;
	}

	/**
	 * @return the definition of the screen, read on first use
	 */
	public SearchScreenDefinition loadSearchScreenDefinition(String identifier) {
		synchronized (DEFINITIONS) {
			SearchScreenDefinition definition = DEFINITIONS.get(identifier);
			if (definition == null) {
				definition = readDefinition(identifier);
				DEFINITIONS.put(identifier, definition);
			}
			return definition;
		}
	}

	/**
	 * @return the interceptor declared for the screen, or null
	 */
	public static synchronized ISearchScreenDefinitionInterceptor getInterceptor(String identifier) {
		if (interceptors == null) {
			interceptors = new HashMap<>();
			IExtensionRegistry registry = RegistryFactory.getRegistry();
			if (registry != null) {
				for (IConfigurationElement element : registry.getConfigurationElementsFor(INTERCEPTOR_EXTENSION_POINT)) {
					try {
						interceptors.put(element.getAttribute("searchScreen"),
								(ISearchScreenDefinitionInterceptor) element.createExecutableExtension("class"));
					} catch (Exception e) {
						log.error("Cannot create search screen definition interceptor " + element.getAttribute("class"), e);
					}
				}
			}
		}
		return interceptors.get(identifier);
	}

	/**
	 * @return a search screen of the definition: its filters, its query (run by an executor of the
	 *         server's query service) and its table
	 */
	public SearchScreenController createSearchScreenController(String identifier) {
		SearchScreenDefinition definition = loadSearchScreenDefinition(identifier);
		SearchScreenController controller = newInstanceOfSearchScreenController();
		FilterController filterController = new FilterController();
		new FilterIntegration().initFilterController(filterController, definition);
		controller.setFilterController(filterController);
		QueryDefinition queryDefinition = new QueryDefinition(definition.getQueryName());
		queryDefinition.setMaxResults((int) definition.getTableDefinition().getMaxResults());
		controller.setQueryController(createQueryController(queryDefinition, createQueryExecutor()));
		controller.setTableController(createTableController(definition, null));
		return controller;
	}

	protected SearchScreenController newInstanceOfSearchScreenController() {
		return new SearchScreenController();
	}

	@SuppressWarnings("rawtypes")
	protected QueryExecutor createQueryExecutor() {
		return new SdoQueryExecutor(JRisPlatform.getPlatform().getService(IQueryService.class),
				DataAccessService.getDefaultDataAccessService());
	}

	public QueryController createQueryController(QueryDefinition queryDefinition, QueryExecutor queryExecutor) {
		QueryController controller = new QueryController(queryExecutor);
		controller.getModel().setQueryDefinition(queryDefinition);
		return controller;
	}

	/**
	 * @return a table of the screen's own table definition, adapted to the tags (may be null)
	 */
	public GenericTableController createTableController(SearchScreenDefinition definition, List<String> tags) {
		return new GenericTableController(new TableIntegration().getTableDefinition(definition, null, tags));
	}

	public GenericTableController createTableController(String identifier) {
		return createTableController(loadSearchScreenDefinition(identifier), null);
	}

	public InlineFilterController createInlineFilterController(InlineFilterDefinition definition, JTable table,
			CellValueProvider cellValueProvider) {
		return new InlineFilterController(definition, table, cellValueProvider);
	}

	private static SearchScreenDefinition readDefinition(String identifier) {
		Properties properties = new Properties();
		try (InputStream in = GenericSearchIntegration.class.getResourceAsStream("searchscreens/" + identifier + ".properties")) {
			if (in == null) {
				log.info("No definition of search screen " + identifier + "; it runs its query without filters and columns");
			} else {
				properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
			}
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read the definition of search screen " + identifier, e);
		}
		SearchScreenDefinition definition = new SearchScreenDefinition(identifier, properties.getProperty("query", identifier).trim());
		for (String code : list(properties, "filters")) {
			definition.getFilterDefinitions().add(filterDefinition(properties, definition.getQueryName(), code));
		}
		definition.getVisibleFilters().addAll(list(properties, "visibleFilters"));
		TableDefinition table = definition.getTableDefinition();
		table.setLabel(properties.getProperty("label", identifier));
		table.setMaxResults(Long.parseLong(properties.getProperty("maxResults", String.valueOf(table.getMaxResults())).trim()));
		addColumns(properties, table, list(properties, "columns"));
		for (String tableIdentifier : list(properties, "tables")) {
			TableDefinition other = new TableDefinition();
			other.setIdentifier(tableIdentifier);
			other.setLabel(tableIdentifier);
			other.setMaxResults(table.getMaxResults());
			addColumns(properties, other, list(properties, "table." + tableIdentifier + ".columns"));
			definition.setTableDefinition(tableIdentifier, other);
		}
		ISearchScreenDefinitionInterceptor interceptor = getInterceptor(identifier);
		if (interceptor != null) {
			List<String> visibleFilters = interceptor.initVisibleFilters();
			if (visibleFilters != null) {
				definition.getVisibleFilters().clear();
				definition.getVisibleFilters().addAll(visibleFilters);
			}
			interceptor.customTableDefinition(table, null);
		}
		return definition;
	}

	/** A filter of the screen; its value definition reads from a row the property path its parameter restricts. */
	private static FilterDefinition filterDefinition(Properties properties, String queryName, String code) {
		String prefix = "filter." + code + ".";
		FilterDefinition filter = new FilterDefinition();
		filter.set(FilterDefinition.MetaData.CODE, code);
		filter.set(FilterDefinition.MetaData.NAME, properties.getProperty(prefix + "label", code).trim());
		filter.set(FilterDefinition.MetaData.PARAM, properties.getProperty(prefix + "param", code).trim());
		filter.set(FilterDefinition.MetaData.TYPE, properties.getProperty(prefix + "type", "text").trim());
		filter.set(FilterDefinition.MetaData.ISMANDATORY, Boolean.valueOf(properties.getProperty(prefix + "mandatory", "false").trim()));
		filter.set(FilterDefinition.MetaData.MULTISELECTION, Boolean.valueOf(properties.getProperty(prefix + "multiSelection", "false").trim()));
		if (properties.containsKey(prefix + "default")) {
			filter.set(FilterDefinition.MetaData.DEFAULTVALUE, properties.getProperty(prefix + "default").trim());
		}
		if (properties.containsKey(prefix + "values")) {
			filter.set(FilterDefinition.MetaData.VALUES, list(properties, prefix + "values"));
		}
		if (properties.containsKey(prefix + "operator")) {
			filter.set(FilterIntegration.OPERATOR, properties.getProperty(prefix + "operator").trim());
		}
		if (properties.containsKey(prefix + "source")) {
			filter.set("source", properties.getProperty(prefix + "source").trim());
		}
		String path = InMemoryServer.getInstance().getQueryParameterPath(queryName, filter.getParam());
		if (!"*".equals(path)) {
			filter.setFilterValueDefinition(new FilterValueDefinition(new DataObjectPropertyValueAdapter(new SourceValueAdapter(), path)));
		}
		return filter;
	}

	private static void addColumns(Properties properties, TableDefinition table, List<String> identifiers) {
		TableIntegration tableIntegration = new TableIntegration();
		for (String identifier : identifiers) {
			String prefix = "column." + identifier + ".";
			String path = properties.getProperty(prefix + "path", identifier).trim();
			ColumnDefinition column = new ColumnDefinition();
			column.setIdentifier(identifier);
			column.setLabel(properties.getProperty(prefix + "label", identifier).trim());
			column.setSelectClause(path);
			// The host's text columns are ToStringTableCellRenderers (which de-identification rewires); renderer =
			// procedurePlanLink shows the value as the link that opens the procedure plan.
			BaseToStringTableCellRenderer renderer = "procedurePlanLink".equals(properties.getProperty(prefix + "renderer", "").trim())
					? new com.renvorio.ris.client.genericsearch.integration.table.renderers.ProcedurePlanLinkButtonTableCellRenderer(
							tableIntegration.getToStringRegistry())
					: new com.renvorio.hap.genericsearch.table.view.renderers.ToStringTableCellRenderer(tableIntegration.getToStringRegistry());
			renderer.setValueAdapter(new DataObjectPropertyValueAdapter(new SourceValueAdapter(), path));
			column.setRenderer(renderer);
			column.setDefaultVisible(!Boolean.parseBoolean(properties.getProperty(prefix + "hidden", "false").trim()));
			column.setDeIdentified(Boolean.parseBoolean(properties.getProperty(prefix + "deIdentified", "false").trim()));
			if (properties.containsKey(prefix + "fixedWidth")) {
				column.setSize(new FixedWidth(Integer.parseInt(properties.getProperty(prefix + "fixedWidth").trim())));
			} else if (properties.containsKey(prefix + "width")) {
				column.setSize(new InitialWidth(Integer.parseInt(properties.getProperty(prefix + "width").trim())));
			}
			table.getColumnDefinitions().add(column);
		}
	}

	private static List<String> list(Properties properties, String key) {
		List<String> values = new ArrayList<>();
		for (String value : properties.getProperty(key, "").split(",")) {
			if (!value.trim().isEmpty()) {
				values.add(value.trim());
			}
		}
		return values;
	}
}
