/* Stand-in for the host platform's generic search (Filter), written from its callers. */
package com.renvorio.hap.genericsearch.filter.model;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One filter field of a search screen. The "param" property names the query parameter the
 * filter's criteria restrict.
 */
public class Filter implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;
	private String label;
	private FilterType type = FilterType.TextFilterType;
	private boolean mandatory;
	private boolean enabledSpecifically = true;
	private Serializable defaultValue;
	private Operator defaultOperator;
	private final Map<String, Object> properties = new LinkedHashMap<>();

	public String getCode() {
		return this.code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getLabel() {
		return this.label == null ? this.code : this.label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public FilterType getType() {
		return this.type;
	}

	public void setType(FilterType type) {
		this.type = type;
	}

	public boolean isMandatory() {
		return this.mandatory;
	}

	public void setMandatory(boolean mandatory) {
		this.mandatory = mandatory;
	}

	public boolean isEnabledSpecifically() {
		return this.enabledSpecifically;
	}

	public void setEnabledSpecifically(boolean enabledSpecifically) {
		this.enabledSpecifically = enabledSpecifically;
	}

	public Serializable getDefaultValue() {
		return this.defaultValue;
	}

	public void setDefaultValue(Serializable defaultValue) {
		this.defaultValue = defaultValue;
	}

	public Operator getDefaultOperator() {
		return this.defaultOperator;
	}

	public void setDefaultOperator(Operator defaultOperator) {
		this.defaultOperator = defaultOperator;
	}

	/**
	 * @return the query parameter: the "param" property, else the code
	 */
	public String getParam() {
		Object param = this.properties.get("param");
		return param == null ? this.code : String.valueOf(param);
	}

	public Object getProperty(String key) {
		return this.properties.get(key);
	}

	public void setProperty(String key, Object value) {
		this.properties.put(key, value);
	}

	@Override
	public String toString() {
		return getLabel();
	}
}
