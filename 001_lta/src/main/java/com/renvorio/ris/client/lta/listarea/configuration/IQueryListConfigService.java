/*
 * Defines lookup of query list configurations by list type and identifier, plus saving and
 * deleting them; save returns the configuration it stored.
 */
package com.renvorio.ris.client.lta.listarea.configuration;

import com.renvorio.ris.client.lta.listarea.configuration.QueryListConfigProvider.QueryListConfiguration;
import com.renvorio.ris.common.workschema.QueryListType;

import java.util.List;

public interface IQueryListConfigService {
	public List<QueryListConfiguration> getQueryListConfigurations(QueryListType type, String identifier);
	public QueryListConfiguration save(QueryListConfiguration config);
	public void delete(QueryListConfiguration config);
}
