/*
 * Stand-in for the host platform's configuration context: named context values (e.g. lookup sequence
 * "FORMMODE.ADDCONTEXT1" with one value each) that make a configuration key more specific.
 */
package com.renvorio.hap.config.context;

import java.util.Arrays;
import java.util.List;

public class ConfigContext {

	private final List<String> names;
	private final Object[] values;

	public ConfigContext(String lookupSequence, Object... values) {
		this.names = Arrays.asList(lookupSequence.split("\\."));
		this.values = values.clone();
	}

	public List<String> getNames() {
		return names;
	}

	public Object[] getValues() {
		return values.clone();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ConfigContext && ((ConfigContext) o).names.equals(names) && Arrays.equals(((ConfigContext) o).values, values);
	}

	@Override
	public int hashCode() {
		return names.hashCode() * 31 + Arrays.hashCode(values);
	}

	@Override
	public String toString() {
		return ConfigContextUtil.getTopRelevantContextValuesCombination(this);
	}
}
