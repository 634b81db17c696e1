/* Stand-in for the host platform's generic search (InlineFilterDefinition), written from its callers. */
package com.renvorio.hap.genericsearch.inlinefilter.config;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The column filters of a table, by column identifier.
 */
public class InlineFilterDefinition {

	private final Map<String, InlineFilterColumnDefinition> columns = new LinkedHashMap<>();

	public Map<String, InlineFilterColumnDefinition> getColumns() {
		return this.columns;
	}
}
