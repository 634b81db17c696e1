/*
 * Stand-in for the host platform's definition of a search screen filter: a map of its attributes (MetaData names:
 * code, label, parameter of the query, type, mandatory, multi selection, default value, values), and how a value of
 * the filter is read from a row (its value definition).
 */
package com.renvorio.ris.client.platform.ui.generic.selection;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class FilterDefinition implements Serializable {

	private static final long serialVersionUID = 1L;

	/** The attribute names. */
	public static final class MetaData {
		public static final String CODE = "code";
		public static final String NAME = "name";
		public static final String PARAM = "param";
		public static final String TYPE = "type";
		public static final String ISMANDATORY = "isMandatory";
		public static final String MULTISELECTION = "multiSelection";
		public static final String DEFAULTVALUE = "defaultValue";
		public static final String VALUES = "values";

		private MetaData() {
		}
	}

	private final Map<String, Object> attributes = new LinkedHashMap<>();
	private FilterValueDefinition filterValueDefinition;

	public Object get(String attribute) {
		return attributes.get(attribute);
	}

	public void set(String attribute, Object value) {
		attributes.put(attribute, value);
	}

	public String getCode() {
		return (String) get(MetaData.CODE);
	}

	public String getParam() {
		return (String) get(MetaData.PARAM);
	}

	/** How the filter's value is read from a row; null when the filter has none. */
	public FilterValueDefinition getFilterValueDefinition() {
		return filterValueDefinition;
	}

	public void setFilterValueDefinition(FilterValueDefinition filterValueDefinition) {
		this.filterValueDefinition = filterValueDefinition;
	}
}
