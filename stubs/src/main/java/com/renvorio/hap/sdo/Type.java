/*
 * Stand-in for the host platform's data object type (hap.sdo): a named type with declared properties.
 * Types are canonical per name (see TypeHelper); the Java class made for objects of the type can be bound to it.
 */
package com.renvorio.hap.sdo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Type implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String name;
	private final boolean dataType;
	private final Map<String, Property> properties = new LinkedHashMap<>();
	private transient Class<?> instanceClass;

	public Type(String name, boolean dataType) {
		this.name = name;
		this.dataType = dataType;
	}

	public String getName() {
		return name;
	}

	/** True for simple value types (strings, numbers, dates...), false for data object types. */
	public boolean isDataType() {
		return dataType;
	}

	/** The declared property of this name, or null. */
	public synchronized Property getProperty(String propertyName) {
		return properties.get(propertyName);
	}

	public synchronized List<Property> getProperties() {
		return Collections.unmodifiableList(new ArrayList<>(properties.values()));
	}

	/** Declares a property (or returns the one already declared under that name). */
	public synchronized Property addProperty(String propertyName, Type propertyType, boolean many) {
		Property property = properties.get(propertyName);
		if (property == null) {
			property = new Property(propertyName, this, propertyType, many);
			properties.put(propertyName, property);
		}
		return property;
	}

	/** The property that holds the identity of this type's objects ("primaryKey"), declared on first use. */
	public Property getIdentityProperty() {
		Property property = getProperty("primaryKey");
		return property != null ? property : addProperty("primaryKey", null, false);
	}

	/** The Java class that objects of this type are made of (null: a plain dynamic data object). */
	public synchronized Class<?> getInstanceClass() {
		return instanceClass;
	}

	public synchronized void setInstanceClass(Class<?> instanceClass) {
		this.instanceClass = instanceClass;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof Type && ((Type) obj).name.equals(name);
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
