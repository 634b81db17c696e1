/* Stand-in for the host platform's FilterDefinition. */
package com.renvorio.ris.client.platform.ui.generic.selection;

public class FilterDefinition {

	/** Keys of the properties of a filter definition. */
	public static final class MetaData {
		public static final String CODE = "code";
		public static final String NAME = "name";
		public static final String PARAM = "param";
		public static final String TYPE = "type";
		public static final String ISMANDATORY = "isMandatory";
		public static final String DEFAULTVALUE = "defaultValue";
		public static final String VALUES = "values";
		public static final String MULTISELECTION = "multiSelection";

		private MetaData() {
		}
	}

	private final java.util.Map<String, Object> properties = new java.util.LinkedHashMap<>();

	public Object get(String key) {
		return properties.get(key);
	}

	public void set(String key, Object value) {
		properties.put(key, value);
	}

	/** The filter's code; the parameter when no code is set. */
	public String getCode() {
		Object code = properties.get(MetaData.CODE);
		return code != null ? String.valueOf(code) : getParam();
	}

	/** The query parameter the filter restricts; the code when no parameter is set. */
	public String getParam() {
		Object param = properties.get(MetaData.PARAM);
		if (param == null) {
			param = properties.get(MetaData.CODE);
		}
		return param == null ? null : String.valueOf(param);
	}

	/** How rows are tested against this filter's values (e.g. for colour coding), or null. */
	public FilterValueDefinition getFilterValueDefinition() {
		return (FilterValueDefinition) properties.get("filterValueDefinition");
	}

	public void setFilterValueDefinition(FilterValueDefinition filterValueDefinition) {
		properties.put("filterValueDefinition", filterValueDefinition);
	}

	@Override
	public String toString() {
		return "FilterDefinition" + properties;
	}
}
