/* Stand-in for the host platform's generic search (BeanPropertyValueAdapter), written from its callers. */
package com.renvorio.hap.genericsearch.table.model.support;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

import com.renvorio.hap.genericsearch.core.adapter.ValueAdapter;

/**
 * Reads a (dotted) bean property path from the row object through its getters.
 */
public class BeanPropertyValueAdapter implements ValueAdapter {

	private final String property;

	public BeanPropertyValueAdapter(String property) {
		this.property = property;
	}

	public String getProperty() {
		return this.property;
	}

	@Override
	public Object getValue(Object source) {
		Object current = source;
		for (String name : this.property.split("\\.")) {
			if (current == null) {
				return null;
			}
			current = read(current, name);
		}
		return current;
	}

	private static Object read(Object bean, String name) {
		try {
			for (PropertyDescriptor descriptor : java.beans.Introspector.getBeanInfo(bean.getClass())
					.getPropertyDescriptors()) {
				if (descriptor.getName().equals(name) && descriptor.getReadMethod() != null) {
					Method getter = descriptor.getReadMethod();
					return getter.invoke(bean);
				}
			}
			return null;
		} catch (Exception e) {
			throw new IllegalStateException("Cannot read property " + name + " of " + bean, e);
		}
	}

	@Override
	public String getSelectClause() {
		return this.property;
	}
}
