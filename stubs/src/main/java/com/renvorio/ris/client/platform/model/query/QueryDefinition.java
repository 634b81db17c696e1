/* Stand-in for the host platform's named query definition of a list (the query the server evaluates, by its name), one shared instance per name. */
package com.renvorio.ris.client.platform.model.query;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class QueryDefinition implements Serializable {

	private static final long serialVersionUID = 1L;

	private static final Map<String, QueryDefinition> definitions = new ConcurrentHashMap<>();

	private final String name;

	protected QueryDefinition(String name) {
		this.name = name;
	}

	public static QueryDefinition getQueryDefinition(String name) {
		return definitions.computeIfAbsent(name, QueryDefinition::new);
	}

	/** The name of the server's query. */
	public String getQueryName() {
		return name;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof QueryDefinition && name.equals(((QueryDefinition) obj).name);
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}

	@Override
	public String toString() {
		return name;
	}
}
