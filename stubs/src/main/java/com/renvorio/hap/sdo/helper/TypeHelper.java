/*
 * Stand-in for the host platform's type registry (hap.sdo.helper): one canonical Type per name.
 */
package com.renvorio.hap.sdo.helper;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import com.renvorio.hap.sdo.Type;

public final class TypeHelper {

	public static final TypeHelper INSTANCE = new TypeHelper();

	private final Map<String, Type> types = new HashMap<>();

	private TypeHelper() {
	}

	/** The data object type of this name, created on first use. */
	public synchronized Type getType(String name) {
		return types.computeIfAbsent(name, n -> new Type(n, false));
	}

	/**
	 * The type for a Java class: simple value classes (String, numbers, Boolean, Date, enums) give a data type
	 * named by the class; other classes give the data object type named by the class's simple name, bound to the class.
	 */
	public synchronized Type getType(Class<?> javaClass) {
		String name = javaClass.getSimpleName();
		if (isValueClass(javaClass)) {
			return types.computeIfAbsent(name, n -> new Type(n, true));
		}
		Type type = getType(name);
		if (type.getInstanceClass() == null && !javaClass.isInterface()) {
			type.setInstanceClass(javaClass);
		}
		return type;
	}

	private static boolean isValueClass(Class<?> c) {
		return c.isPrimitive() || c.isEnum() || c == String.class || Number.class.isAssignableFrom(c)
				|| c == Boolean.class || c == Character.class || Date.class.isAssignableFrom(c) || c == byte[].class;
	}
}
