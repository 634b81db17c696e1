/*
 * Stand-in for the host platform's data object copier (hap.sdo.implementation): makes new instances of a type
 * and deep copies of data object graphs.
 */
package com.renvorio.hap.sdo.implementation;

import java.lang.reflect.Constructor;
import java.util.Collection;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.hap.sdo.DataObject;
import com.renvorio.hap.sdo.SelectClause;
import com.renvorio.hap.sdo.Type;

public final class CopyHelperImpl {

	private CopyHelperImpl() {
	}

	/** A new, empty object of the type: of the Java class bound to the type, else a plain client model object. */
	@SuppressWarnings("unchecked")
	public static <T extends DataObject> T newInstance(Type type) {
		Class<?> c = type.getInstanceClass();
		if (c != null && DataObject.class.isAssignableFrom(c)) {
			try {
				try {
					Constructor<?> constructor = c.getDeclaredConstructor(Type.class);
					constructor.setAccessible(true);
					return (T) constructor.newInstance(type);
				} catch (NoSuchMethodException e) {
					Constructor<?> constructor = c.getDeclaredConstructor();
					constructor.setAccessible(true);
					return (T) constructor.newInstance();
				}
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("Cannot create an object of " + c.getName(), e);
			}
		}
		return (T) new DynamicClientModelObject(type);
	}

	/** A deep copy of the object and of every data object it reaches (shared and cyclic references are kept). */
	public static <T extends DataObject> T deepCopy(T object) {
		return copy(object, new IdentityHashMap<>());
	}

	/** Deep copies of the objects, sharing one copy of every object that several of them reach. */
	public static List<DataObject> deepCopyAll(Collection<? extends DataObject> objects) {
		Map<Object, Object> copies = new IdentityHashMap<>();
		List<DataObject> result = new java.util.ArrayList<>();
		for (DataObject object : objects) {
			result.add(copy(object, copies));
		}
		return result;
	}

	/** A deep copy of the parts of the object that the select clause names (here: the whole object graph). */
	public static <T extends DataObject> T deepCopySelected(T object, SelectClause selectClause) {
		return deepCopy(object);
	}

	@SuppressWarnings("unchecked")
	private static <T extends DataObject> T copy(T object, Map<Object, Object> copies) {
		if (object == null) {
			return null;
		}
		Object done = copies.get(object);
		if (done != null) {
			return (T) done;
		}
		T copy = newInstance(object.getType());
		copies.put(object, copy);
		if (object instanceof AbstractDataObject) {
			for (String name : ((AbstractDataObject) object).getSetPropertyNames()) {
				copy.set(name, copyValue(object.get(name), copies));
			}
		}
		return copy;
	}

	private static Object copyValue(Object value, Map<Object, Object> copies) {
		if (value instanceof DataObject) {
			return copy((DataObject) value, copies);
		}
		if (value instanceof Collection) {
			List<Object> list = new java.util.ArrayList<>();
			for (Object element : (Collection<?>) value) {
				list.add(copyValue(element, copies));
			}
			return list;
		}
		if (value instanceof Date) {
			return ((Date) value).clone();
		}
		return value;
	}
}
