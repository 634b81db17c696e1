/*
 * Stand-in helper of the in-memory server's service implementations (com.renvorio.ris.common services): access to
 * the server's store, snapshots in and out, the signed-in user and reading nested values of stored objects.
 */
package com.renvorio.ris.common.server.services;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import com.renvorio.hap.launch.HostSettings;
import com.renvorio.hap.sdo.DataObject;
import com.renvorio.hap.sdo.SelectClause;
import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.hap.sdo.Type;
import com.renvorio.hap.sdo.helper.TypeHelper;
import com.renvorio.hap.sdo.implementation.CopyHelperImpl;
import com.renvorio.hap.sdo.model.Identity;
import com.renvorio.hap.sdo.model.LongIdentity;
import com.renvorio.hap.sdo.model.ObjectReference;
import com.renvorio.ris.common.server.InMemoryServer;

abstract class ServiceSupport {

	/** The type of the users; the signed-in user is the User whose "name" is the setting "ris.user". */
	static final String USER = "User";
	static final String USER_NAME = "name";

	static InMemoryServer server() {
		return InMemoryServer.getInstance();
	}

	static Snapshot snapshot(String selectClause, Collection<? extends DataObject> objects) {
		return new Snapshot(new SelectClause(selectClause), objects == null ? Collections.emptyList() : new ArrayList<>(objects));
	}

	static Snapshot snapshot(String selectClause, DataObject object) {
		return snapshot(selectClause, object == null ? Collections.<DataObject>emptyList() : Collections.singletonList(object));
	}

	/** The root objects of a snapshot the client sent; empty for none. */
	@SuppressWarnings("unchecked")
	static <T extends DataObject> List<T> roots(Snapshot snapshot) {
		return snapshot == null ? new ArrayList<>() : new ArrayList<>((List<T>) (List<?>) snapshot.getRoots());
	}

	static <T extends DataObject> T root(Snapshot snapshot) {
		List<T> roots = roots(snapshot);
		return roots.isEmpty() ? null : roots.get(0);
	}

	/** The numeric key of an identity, a data object, an object reference or a number; null for others. */
	static Long key(Object identity) {
		if (identity instanceof DataObject) {
			return key(((DataObject) identity).getIdentity());
		}
		if (identity instanceof ObjectReference) {
			return key(((ObjectReference) identity).getId());
		}
		Object key = identity instanceof Identity ? ((Identity) identity).getPrimaryKey() : identity;
		if (key instanceof Number) {
			return ((Number) key).longValue();
		}
		try {
			return key == null ? null : Long.valueOf(String.valueOf(key));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	static Long key(DataObject object) {
		return object == null ? null : key(object.getIdentity());
	}

	static Long key(ObjectReference reference) {
		return reference == null ? null : key(reference.getId());
	}

	static ObjectReference reference(DataObject object) {
		return new ObjectReference(object.getType(), (Identity) object.getIdentity());
	}

	static ObjectReference reference(Type type, long id) {
		return new ObjectReference(type, new LongIdentity(id));
	}

	static <T extends DataObject> T get(Type type, Long id) {
		return id == null ? null : server().get(type.getName(), id);
	}

	static <T extends DataObject> T get(ObjectReference reference) {
		return server().get(reference);
	}

	static <T extends DataObject> List<T> all(Type type) {
		return server().all(type.getName());
	}

	/** A new, not yet stored object of the type. */
	static <T extends DataObject> T newObject(Type type) {
		return CopyHelperImpl.newInstance(type);
	}

	/** True when both are given and are the same object (data objects by identity) or equal. */
	static boolean same(Object a, Object b) {
		if (a == null || b == null) {
			return false;
		}
		if (a instanceof DataObject && b instanceof DataObject) {
			return ((DataObject) a).isSameObject((DataObject) b);
		}
		return Objects.equals(a, b);
	}

	/** All values at the property path (dot separated) of the object. */
	static List<Object> values(Object object, String path) {
		return InMemoryServer.valuesAt(object, path);
	}

	static Object value(Object object, String path) {
		List<Object> values = values(object, path);
		return values.isEmpty() ? null : values.get(0);
	}

	/** The list held under the property (never null); changes to it change the object. */
	@SuppressWarnings("unchecked")
	static List<Object> list(DataObject object, String property) {
		Object value = object.get(property);
		if (value instanceof List) {
			return (List<Object>) value;
		}
		List<Object> list = new ArrayList<>();
		if (value instanceof Collection) {
			list.addAll((Collection<?>) value);
		}
		object.set(property, list);
		return (List<Object>) object.get(property);
	}

	/** The text of a name-like value: a String, a data object's "name", or a bean's getName(). */
	static String text(Object value) {
		if (value == null || value instanceof String) {
			return (String) value;
		}
		if (value instanceof DataObject) {
			Object name = ((DataObject) value).get("name");
			return name == null ? null : text(name);
		}
		try {
			Method getName = value.getClass().getMethod("getName");
			Object name = getName.invoke(value);
			return name == null ? null : name.toString();
		} catch (ReflectiveOperationException e) {
			return value.toString();
		}
	}

	/** Reads a bean property of a non data object (e.g. a query instance's restrictions), null when there is none. */
	static Object bean(Object object, String property) {
		if (object == null) {
			return null;
		}
		if (object instanceof DataObject) {
			return ((DataObject) object).get(property);
		}
		String getter = "get" + Character.toUpperCase(property.charAt(0)) + property.substring(1);
		try {
			return object.getClass().getMethod(getter).invoke(object);
		} catch (ReflectiveOperationException e) {
			return null;
		}
	}

	static String currentUserName() {
		return HostSettings.get("ris.user", "user");
	}

	/** The stored User of the signed-in user; stored on first use when the data holds none. */
	static synchronized DataObject currentUser() {
		Type type = TypeHelper.INSTANCE.getType(USER);
		String name = currentUserName();
		List<DataObject> users = server().find(USER, u -> name.equalsIgnoreCase(text(u.get(USER_NAME))));
		if (!users.isEmpty()) {
			return users.get(0);
		}
		DataObject user = newObject(type);
		user.set(USER_NAME, name);
		return server().create(user);
	}

	static boolean isCurrentUser(Object user) {
		return user instanceof DataObject && ((DataObject) user).isSameObject(currentUser());
	}
}
