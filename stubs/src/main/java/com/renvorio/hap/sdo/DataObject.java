/*
 * Stand-in for the host platform's data object (hap.sdo): a typed property map with an identity.
 */
package com.renvorio.hap.sdo;

import java.io.Serializable;
import java.util.List;

public interface DataObject extends Serializable {

	Type getType();

	/** The value of the property, typed as the caller takes it. */
	<T> T get(String propertyName);

	Object get(Property property);

	void set(String propertyName, Object value);

	void set(Property property, Object value);

	boolean isSet(String propertyName);

	/** True when the object holds (has loaded) a value for the property. */
	boolean isAvailable(String propertyName);

	boolean isAvailable(Property property);

	void unset(String propertyName);

	String getString(String propertyName);

	boolean getBoolean(String propertyName);

	int getInt(String propertyName);

	long getLong(String propertyName);

	List getList(String propertyName);

	/** The properties that hold a value in this object. */
	List<Property> getInstanceProperties();

	/** The property of this name if this object's type declares it or the object holds a value for it, else null. */
	Property getInstanceProperty(String propertyName);

	/** The identity (a com.renvorio.hap.sdo.model.Identity) of this object; null while it is not stored. */
	Object getIdentity();

	/** True when the other object is this object, or a data object of the same type with the same identity. */
	boolean isSameObject(Object other);

	/** Type and identity, for logging. */
	String conciseDebugString();
}
