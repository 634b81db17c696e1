/*
 * Stand-in for the host platform's data object property (hap.sdo): name, owning type, value type, many-valued flag.
 */
package com.renvorio.hap.sdo;

import java.io.Serializable;

public class Property implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String name;
	private final Type containingType;
	private final Type type;
	private final boolean many;

	public Property(String name, Type containingType, Type type, boolean many) {
		this.name = name;
		this.containingType = containingType;
		this.type = type;
		this.many = many;
	}

	public String getName() {
		return name;
	}

	public Type getContainingType() {
		return containingType;
	}

	/** The type of the property's values (null when not declared). */
	public Type getType() {
		return type;
	}

	public boolean isMany() {
		return many;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof Property && ((Property) obj).name.equals(name)
				&& String.valueOf(((Property) obj).containingType).equals(String.valueOf(containingType));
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
