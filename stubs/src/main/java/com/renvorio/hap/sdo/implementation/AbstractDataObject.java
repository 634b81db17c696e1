/*
 * Stand-in for the host platform's data object implementation (hap.sdo.implementation): the property map behind
 * every data object. Values are kept per property name; a many-valued property holds a ListModel (get and getList
 * give its live java.util.List view); a number set on the identity property ("primaryKey") is kept as a LongIdentity.
 */
package com.renvorio.hap.sdo.implementation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.renvorio.hap.rcp.ListModel;
import com.renvorio.hap.sdo.DataObject;
import com.renvorio.hap.sdo.Property;
import com.renvorio.hap.sdo.Type;
import com.renvorio.hap.sdo.model.Identity;
import com.renvorio.hap.sdo.model.LongIdentity;

public abstract class AbstractDataObject implements DataObject, Serializable {

	private static final long serialVersionUID = 1L;

	/** Name of the property that holds an object's identity. */
	public static final String IDENTITY_PROPERTY = "primaryKey";

	private final Type type;
	private final Map<String, Object> values = new LinkedHashMap<>();

	protected AbstractDataObject(Type type) {
		this.type = type;
	}

	@Override
	public Type getType() {
		return type;
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T get(String propertyName) {
		Object value = getStoredValue(propertyName);
		return (T) (value instanceof ListModel ? ((ListModel<?>) value).asList() : value);
	}

	/** The value as held: a many-valued property gives its ListModel. */
	protected Object getStoredValue(String propertyName) {
		synchronized (values) {
			return values.get(propertyName);
		}
	}

	@Override
	public Object get(Property property) {
		return get(property.getName());
	}

	@Override
	public void set(String propertyName, Object value) {
		Object newValue = normalize(propertyName, value);
		Object old;
		synchronized (values) {
			old = values.put(propertyName, newValue);
		}
		propertyChanged(propertyName, old, newValue);
	}

	@Override
	public void set(Property property, Object value) {
		set(property.getName(), value);
	}

	@Override
	public boolean isSet(String propertyName) {
		synchronized (values) {
			return values.containsKey(propertyName);
		}
	}

	/** Whether the property's value is known here: set, or the object is new (not stored, no identity), so it has all its data. */
	@Override
	public boolean isAvailable(String propertyName) {
		return isSet(propertyName) || getIdentity() == null;
	}

	@Override
	public boolean isAvailable(Property property) {
		return isAvailable(property.getName());
	}

	@Override
	public void unset(String propertyName) {
		Object old;
		synchronized (values) {
			if (!values.containsKey(propertyName)) {
				return;
			}
			old = values.remove(propertyName);
		}
		propertyChanged(propertyName, old, null);
	}

	/** Called after a property changed; subclasses tell their listeners. */
	protected void propertyChanged(String propertyName, Object oldValue, Object newValue) {
	}

	private Object normalize(String propertyName, Object value) {
		if (IDENTITY_PROPERTY.equals(propertyName) && value instanceof Number) {
			return new LongIdentity(((Number) value).longValue());
		}
		if (value instanceof Collection) {
			return new ListModel<Object>((Collection<?>) value);
		}
		return value;
	}

	@Override
	public String getString(String propertyName) {
		Object value = get(propertyName);
		return value == null ? null : value.toString();
	}

	@Override
	public boolean getBoolean(String propertyName) {
		Object value = get(propertyName);
		if (value instanceof Boolean) {
			return (Boolean) value;
		}
		return value != null && Boolean.parseBoolean(value.toString());
	}

	@Override
	public int getInt(String propertyName) {
		Object value = get(propertyName);
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		return value == null ? 0 : Integer.parseInt(value.toString());
	}

	@Override
	public long getLong(String propertyName) {
		Object value = get(propertyName);
		if (value instanceof Number) {
			return ((Number) value).longValue();
		}
		if (value instanceof LongIdentity) {
			return ((LongIdentity) value).getPrimaryKey();
		}
		return value == null ? 0L : Long.parseLong(value.toString());
	}

	public Date getDate(String propertyName) {
		return (Date) get(propertyName);
	}

	/** The live list of a many-valued property; an empty list is created and kept when none is held. */
	@Override
	@SuppressWarnings("rawtypes")
	public List getList(String propertyName) {
		return getListModel(propertyName).asList();
	}

	/** The ListModel of a many-valued property; an empty one is created and kept when none is held. */
	@SuppressWarnings("unchecked")
	public <T> ListModel<T> getListModel(String propertyName) {
		synchronized (values) {
			Object value = values.get(propertyName);
			if (value instanceof ListModel) {
				return (ListModel<T>) value;
			}
			ListModel<T> list = new ListModel<>();
			if (value != null) {
				list.add((T) value);
			}
			values.put(propertyName, list);
			return list;
		}
	}

	@Override
	public List<Property> getInstanceProperties() {
		List<Property> result = new ArrayList<>(type.getProperties());
		List<String> names;
		synchronized (values) {
			names = new ArrayList<>(values.keySet());
		}
		for (String name : names) {
			if (type.getProperty(name) == null) {
				result.add(new Property(name, type, null, get(name) instanceof List));
			}
		}
		return result;
	}

	@Override
	public Property getInstanceProperty(String propertyName) {
		Property property = type.getProperty(propertyName);
		if (property == null && isSet(propertyName)) {
			property = new Property(propertyName, type, null, get(propertyName) instanceof List);
		}
		return property;
	}

	/** The names of the properties that hold a value, in the order they were first set. */
	public List<String> getSetPropertyNames() {
		synchronized (values) {
			return new ArrayList<>(values.keySet());
		}
	}

	@Override
	public Object getIdentity() {
		Object id = get(IDENTITY_PROPERTY);
		return id instanceof Identity ? id : null;
	}

	@Override
	public boolean isSameObject(Object other) {
		if (other == this) {
			return true;
		}
		if (!(other instanceof DataObject) || !type.equals(((DataObject) other).getType())) {
			return false;
		}
		Object id = getIdentity();
		return id != null && id.equals(((DataObject) other).getIdentity());
	}

	/** True when the collection holds this object or another data object that is the same object. */
	public static boolean contains(Collection<?> collection, Object object) {
		if (collection == null) {
			return false;
		}
		for (Object element : collection) {
			if (element == object || element instanceof DataObject && ((DataObject) element).isSameObject(object)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String conciseDebugString() {
		return type.getName() + "#" + getIdentity();
	}

	/** Type, identity and the simple property values, for logging. */
	public String debugString() {
		StringBuilder sb = new StringBuilder(type.getName()).append('[');
		for (String name : getSetPropertyNames()) {
			Object value = get(name);
			sb.append(name).append('=');
			if (value instanceof DataObject) {
				sb.append(((DataObject) value).getType().getName()).append('#').append(((DataObject) value).getIdentity());
			} else if (value instanceof List) {
				sb.append("list(").append(((List<?>) value).size()).append(')');
			} else {
				sb.append(value);
			}
			sb.append(", ");
		}
		return sb.append(']').toString();
	}

	@Override
	public String toString() {
		return type.getName() + "#" + getIdentity();
	}
}
