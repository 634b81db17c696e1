/*
 * Stand-in for the host platform's validator that a property of the model (a bean property path such as
 * "localisableLabel.name") has a value: not null and, for texts and collections, not empty.
 */
package com.renvorio.hap.uct.ucc.wizard.validators;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;

public class MandantoryPropertyValidator<M> extends SimpleValidator<M> {

	private final Class<M> modelClass;
	private final String propertyPath;

	public MandantoryPropertyValidator(Class<M> modelClass, String propertyPath) {
		this.modelClass = modelClass;
		this.propertyPath = propertyPath;
	}

	@Override
	protected String validateData(M model) {
		Object value = model;
		for (String property : propertyPath.split("\\.")) {
			if (value == null) {
				break;
			}
			value = read(value, property);
		}
		boolean empty = value == null || (value instanceof String && ((String) value).trim().isEmpty())
				|| (value instanceof Collection && ((Collection<?>) value).isEmpty());
		return empty ? ValidatorMessages.MandatoryValidator : null;
	}

	private Object read(Object bean, String property) {
		try {
			for (PropertyDescriptor descriptor : Introspector.getBeanInfo(bean.getClass()).getPropertyDescriptors()) {
				if (descriptor.getName().equals(property) && descriptor.getReadMethod() != null) {
					return descriptor.getReadMethod().invoke(bean);
				}
			}
		} catch (IntrospectionException | IllegalAccessException | InvocationTargetException e) {
			throw new IllegalStateException("Cannot read " + property + " of " + modelClass.getName(), e);
		}
		throw new IllegalArgumentException(modelClass.getName() + " has no property " + property);
	}
}
