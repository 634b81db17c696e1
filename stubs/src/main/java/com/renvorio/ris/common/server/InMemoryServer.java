/*
 * Stand-in for the RIS application server: one small in-memory server that holds the data objects the client
 * creates and changes, answers named queries over them, tells listeners of every change (for notifications)
 * and keeps the registry of the server's service implementations.
 *
 * Data: records per type name, each with a generated numeric identity (property "primaryKey", a LongIdentity).
 * A nested data object that has an identity, or whose type declares "primaryKey", is stored as its own record and
 * held as a reference; other nested data objects are kept inside their owner. Reads hand out fresh copies, so
 * client changes reach the server only through create/update.
 *
 * Named queries: a query name maps to the type of the records it searches (registerQuery, or the table
 * com/renvorio/ris/common/server/queries.properties: "queryName = TypeName", or "TypeA, TypeB" for several); a query is evaluated over the
 * records of that type with property filters (see matches); a record held at another search location than the system's
 * is found only by a query that asks for its location.
 *
 * Services: registerService, or the table com/renvorio/ris/common/server/services.properties
 * ("fully.qualified.Interface = fully.qualified.Implementation", made on first getService).
 *
 * Start: empty, or loaded from the data file named by the setting "ris.data" (see InMemoryDataFile for the form).
 * Types whose records must be made of a client class are bound in com/renvorio/ris/common/server/types.properties
 * ("TypeName = fully.qualified.Class") unless that class binds itself.
 */
package com.renvorio.ris.common.server;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

import com.renvorio.hap.launch.HostSettings;
import com.renvorio.hap.query.service.common.IQueryService;
import com.renvorio.hap.sdo.DataObject;
import com.renvorio.hap.sdo.Type;
import com.renvorio.hap.sdo.helper.TypeHelper;
import com.renvorio.hap.sdo.implementation.AbstractDataObject;
import com.renvorio.hap.sdo.implementation.CopyHelperImpl;
import com.renvorio.hap.sdo.model.Identity;
import com.renvorio.hap.sdo.model.LongIdentity;
import com.renvorio.hap.sdo.model.ObjectReference;
import com.renvorio.ris.client.domainmodel.ris.SearchLocation;

public final class InMemoryServer {

	private static final Logger log = Logger.getLogger(InMemoryServer.class);

	/** The property that holds a record's identity. */
	public static final String PRIMARY_KEY = AbstractDataObject.IDENTITY_PROPERTY;

	/** The property that names the search location where a record (e.g. a study) is held. */
	private static final String LOCATION = "searchLocation";

	/** What happened to a stored object. */
	public enum Change {
		CREATED, UPDATED, REMOVED
	}

	/** Hears of every change of the stored data. */
	public interface ChangeListener {
		/** The object is a copy of the stored object (for REMOVED: as it was before removal). */
		void dataChanged(Change change, DataObject object);
	}

	/** A reference from one record to another. */
	static final class Ref {
		final String type;
		final long id;

		Ref(String type, long id) {
			this.type = type;
			this.id = id;
		}

		@Override
		public boolean equals(Object obj) {
			return obj instanceof Ref && ((Ref) obj).type.equals(type) && ((Ref) obj).id == id;
		}

		@Override
		public int hashCode() {
			return Objects.hash(type, id);
		}
	}

	/** A data object kept inside its owner: type name and values. */
	static final class Embedded {
		final String type;
		final Map<String, Object> values;

		Embedded(String type, Map<String, Object> values) {
			this.type = type;
			this.values = values;
		}
	}

	private static InMemoryServer instance;

	private final Map<String, Map<Long, Map<String, Object>>> records = new HashMap<>();
	private final Map<String, String> queryTypes = new HashMap<>();
	private final Map<Class<?>, Object> services = new HashMap<>();
	private final Map<String, String> serviceClasses = new HashMap<>();
	private final List<ChangeListener> listeners = new CopyOnWriteArrayList<>();
	private long lastId;

	InMemoryServer() {
		readTable("types.properties", (name, className) -> bindType(name, className));
		readTable("queries.properties", (name, type) -> queryTypes.put(name, type));
		readTable("services.properties", (name, implementation) -> serviceClasses.put(name, implementation));
		registerService(IQueryService.class, new ServerQueryService(this));
		com.renvorio.ris.common.server.services.CommonServices.registerAll(this);
	}

	/** The server; on first use it loads the data file named by the setting "ris.data" when that is set. */
	public static synchronized InMemoryServer getInstance() {
		if (instance == null) {
			InMemoryServer server = new InMemoryServer();
			String file = HostSettings.get("ris.data");
			if (file != null && !file.trim().isEmpty()) {
				try {
					server.load(Paths.get(file.trim()));
				} catch (IOException e) {
					throw new IllegalStateException("Cannot read the data file " + file, e);
				}
			}
			instance = server;
		}
		return instance;
	}

	// ---------------------------------------------------------------- services

	/** Registers the server's implementation of a service interface. */
	public synchronized <T> void registerService(Class<T> serviceInterface, T implementation) {
		services.put(serviceInterface, implementation);
	}

	/**
	 * The registered implementation of the service interface; else one made of the class that services.properties
	 * names for the interface (with a constructor taking the server, or none), registered on first use; else null.
	 */
	public synchronized <T> T getService(Class<T> serviceInterface) {
		Object service = services.get(serviceInterface);
		String className = serviceClasses.get(serviceInterface.getName());
		if (service == null && className != null) {
			try {
				Class<?> implementation = Class.forName(className, true, InMemoryServer.class.getClassLoader());
				try {
					service = implementation.getConstructor(InMemoryServer.class).newInstance(this);
				} catch (NoSuchMethodException e) {
					service = implementation.getConstructor().newInstance();
				}
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("Cannot create the service " + className, e);
			}
			services.put(serviceInterface, service);
		}
		return serviceInterface.cast(service);
	}

	// ---------------------------------------------------------------- listeners

	public void addChangeListener(ChangeListener listener) {
		listeners.add(listener);
	}

	public void removeChangeListener(ChangeListener listener) {
		listeners.remove(listener);
	}

	private void fire(Change change, List<DataObject> objects) {
		for (DataObject object : objects) {
			for (ChangeListener listener : listeners) {
				try {
					listener.dataChanged(change, object);
				} catch (RuntimeException e) {
					log.error("A change listener failed", e);
				}
			}
		}
	}

	// ---------------------------------------------------------------- store

	/** A new identity, unique over all types. */
	public synchronized long nextId() {
		return ++lastId;
	}

	/**
	 * Stores the object (and the nested objects with identities, see the class comment) as new records; an
	 * object without identity gets a generated one, which is also set on the given object. Returns a copy of the
	 * stored object.
	 */
	public <T extends DataObject> T create(T object) {
		return save(object, Change.CREATED);
	}

	/**
	 * Stores the changes of an object that has an identity: every property the object holds replaces the stored
	 * value (properties it does not hold stay). An object unknown to the server is created. Returns a copy of
	 * the stored object.
	 */
	public <T extends DataObject> T update(T object) {
		return save(object, Change.UPDATED);
	}

	private <T extends DataObject> T save(T object, Change change) {
		List<DataObject> created = new ArrayList<>();
		List<DataObject> updated = new ArrayList<>();
		T result;
		synchronized (this) {
			long id = store(object, new IdentityHashMap<>(), created, updated);
			result = read(object.getType().getName(), id);
		}
		fire(Change.CREATED, copies(created));
		fire(Change.UPDATED, copies(updated));
		return result;
	}

	/** Stores a change of one property of a stored object; returns a copy of the stored object. */
	public <T extends DataObject> T setValue(String typeName, long id, String property, Object value) {
		T result;
		synchronized (this) {
			Map<String, Object> record = record(typeName, id);
			if (record == null) {
				throw new IllegalArgumentException("No " + typeName + " with identity " + id);
			}
			record.put(property, toStored(value, new IdentityHashMap<>(), new ArrayList<>(), new ArrayList<>()));
			result = read(typeName, id);
		}
		fire(Change.UPDATED, java.util.Collections.singletonList(result));
		return read(typeName, id);
	}

	/** Removes the stored object; returns false when there is none. */
	public boolean remove(String typeName, long id) {
		DataObject removed;
		synchronized (this) {
			removed = read(typeName, id);
			if (removed == null) {
				return false;
			}
			records.get(typeName).remove(id);
		}
		fire(Change.REMOVED, java.util.Collections.singletonList(removed));
		return true;
	}

	public boolean remove(ObjectReference reference) {
		return reference.getId() != null && remove(reference.getType().getName(), key(reference.getId()));
	}

	public boolean remove(DataObject object) {
		return object.getIdentity() != null && remove(object.getType().getName(), key(object.getIdentity()));
	}

	/** A copy of the stored object, or null. */
	public synchronized <T extends DataObject> T get(String typeName, long id) {
		return read(typeName, id);
	}

	public synchronized <T extends DataObject> T get(ObjectReference reference) {
		return reference == null || reference.getId() == null ? null
				: read(reference.getType().getName(), key(reference.getId()));
	}

	/** Copies of all stored objects of the type, in the order of their identities. */
	public synchronized <T extends DataObject> List<T> all(String typeName) {
		return find(typeName, o -> true);
	}

	/** Copies of the stored objects of the type that the predicate accepts, in the order of their identities. */
	@SuppressWarnings("unchecked")
	public synchronized <T extends DataObject> List<T> find(String typeName, Predicate<? super T> filter) {
		Map<Long, Map<String, Object>> ofType = records.get(typeName);
		List<T> result = new ArrayList<>();
		if (ofType != null) {
			Map<Object, DataObject> made = new HashMap<>();
			for (Long id : new java.util.TreeSet<>(ofType.keySet())) {
				T object = (T) materialize(new Ref(typeName, id), made);
				if (filter.test(object)) {
					result.add(object);
				}
			}
		}
		return result;
	}

	// ---------------------------------------------------------------- named queries

	/** Makes the named query search the records of the type. */
	public synchronized void registerQuery(String queryName, String typeName) {
		queryTypes.put(queryName, typeName);
	}

	/**
	 * The property path that a parameter of the named query restricts: what queries.properties names for
	 * "queryName.parameter" ("*": none), else the parameter itself.
	 */
	public synchronized String getQueryParameterPath(String queryName, String parameter) {
		String path = queryTypes.get(queryName + "." + parameter);
		return path != null ? path : parameter;
	}

	/**
	 * Evaluates the named query: the stored objects of its type whose properties match every filter (see
	 * matches). An unknown query name is taken as the name of the type to search.
	 */
	public synchronized <T extends DataObject> List<T> query(String queryName, Map<String, ?> filters) {
		return query(queryName, o -> {
			for (Map.Entry<String, ?> filter : filters.entrySet()) {
				if (!matches(o, filter.getKey(), filter.getValue())) {
					return false;
				}
			}
			return true;
		});
	}

	/**
	 * Evaluates the named query with a predicate over the objects of its type. An object held at a search location
	 * other than the system's own (its "searchLocation", e.g. a study of an archive) is found only by a predicate
	 * that asks for that location: one that does not accept the object without it.
	 */
	public synchronized <T extends DataObject> List<T> query(String queryName, Predicate<? super T> filter) {
		Predicate<T> atItsLocation = o -> filter.test(o) && (!heldElsewhere(o) || asksForLocation(filter, o));
		String type = queryTypes.get(queryName);
		if (type == null) {
			return find(queryName, atItsLocation);
		}
		// A query may search the records of several types ("TypeA, TypeB"), one type after the other.
		List<T> result = new ArrayList<>();
		for (String one : type.split(",")) {
			result.addAll(find(one.trim(), atItsLocation));
		}
		return result;
	}

	/** True when the object names a search location that is not the system's own database. */
	private static boolean heldElsewhere(DataObject object) {
		Object location = object.get(LOCATION);
		return location instanceof SearchLocation && !((SearchLocation) location).isSystemSearchLocation();
	}

	/** True when the filter does not accept the object (a copy read for the query) once its location is taken away. */
	private static <T extends DataObject> boolean asksForLocation(Predicate<? super T> filter, T object) {
		Object location = object.get(LOCATION);
		object.set(LOCATION, null);
		boolean accepted = filter.test(object);
		object.set(LOCATION, location);
		return !accepted;
	}

	/**
	 * True when a value at the property path (dot separated; a list on the way matches when any element does)
	 * matches the filter value: a null filter matches everything; a collection matches when any of its values
	 * does; a String with '*' or '%' is a case-insensitive wildcard pattern on the value's text; a String also
	 * matches a value whose text or enum name equals it ignoring case; identities, references and data objects
	 * match by identity; numbers by numeric value; other values by equals. On the codes of patient ids (a path
	 * ending in "patientIds.code") a String "ISSUER:ID" matches an id of that code whose issuer has that code.
	 */
	public static boolean matches(DataObject object, String path, Object filterValue) {
		if (filterValue == null) {
			return true;
		}
		if (filterValue instanceof Collection) {
			for (Object one : (Collection<?>) filterValue) {
				if (matches(object, path, one)) {
					return true;
				}
			}
			return ((Collection<?>) filterValue).isEmpty();
		}
		if (filterValue instanceof String && path.endsWith("patientIds.code") && ((String) filterValue).contains(":")) {
			String[] issuerAndId = ((String) filterValue).split(":", 2);
			for (Object id : valuesAt(object, path.substring(0, path.length() - ".code".length()))) {
				if (id instanceof DataObject && matches((DataObject) id, "code", issuerAndId[1])
						&& matches((DataObject) id, "assigningAuthority.code", issuerAndId[0])) {
					return true;
				}
			}
			return false;
		}
		for (Object value : valuesAt(object, path)) {
			if (valueMatches(value, filterValue)) {
				return true;
			}
		}
		return false;
	}

	/** All values at the property path (dot separated) of the object, lists flattened; "path|path" joins the values of both. */
	public static List<Object> valuesAt(Object object, String path) {
		if (path.contains("|")) {
			List<Object> joined = new ArrayList<>();
			for (String one : path.split("\\|")) {
				joined.addAll(valuesAt(object, one.trim()));
			}
			return joined;
		}
		List<Object> current = new ArrayList<>();
		current.add(object);
		for (String part : path.split("\\.")) {
			List<Object> next = new ArrayList<>();
			for (Object o : current) {
				if (o instanceof DataObject) {
					Object value = PRIMARY_KEY.equals(part) || "id".equals(part) && !((DataObject) o).isSet("id")
							? ((DataObject) o).getIdentity() : ((DataObject) o).get(part);
					if (value instanceof Collection) {
						next.addAll((Collection<?>) value);
					} else if (value != null) {
						next.add(value);
					}
				}
			}
			current = next;
		}
		return current;
	}

	private static boolean valueMatches(Object value, Object filter) {
		if (value instanceof DataObject) {
			if (filter instanceof DataObject) {
				return ((DataObject) value).isSameObject((DataObject) filter);
			}
			value = ((DataObject) value).getIdentity();
		}
		if (filter instanceof ObjectReference) {
			filter = ((ObjectReference) filter).getId();
		}
		if (value instanceof Identity && !(filter instanceof Identity)) {
			value = ((Identity) value).getPrimaryKey();
		}
		if (filter instanceof Identity && !(value instanceof Identity)) {
			filter = ((Identity) filter).getPrimaryKey();
		}
		if (value instanceof Number && filter instanceof Number) {
			return ((Number) value).doubleValue() == ((Number) filter).doubleValue();
		}
		if (filter instanceof String && value != null) {
			String text = value instanceof Enum ? ((Enum<?>) value).name() : value.toString();
			String pattern = (String) filter;
			if (pattern.contains("*") || pattern.contains("%")) {
				String regex = ("\\Q" + pattern + "\\E").replace("*", "\\E.*\\Q").replace("%", "\\E.*\\Q");
				return Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(text).matches()
						|| Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(value.toString()).matches();
			}
			return text.equalsIgnoreCase(pattern) || value.toString().equalsIgnoreCase(pattern);
		}
		return Objects.equals(value, filter);
	}

	// ---------------------------------------------------------------- data file

	/** Adds the records of a data file (see InMemoryDataFile) to the store. */
	public void load(Path file) throws IOException {
		InMemoryDataFile.load(file, this);
		log.info("Loaded the data file " + file);
	}

	/** Puts a record read from a data file; the values are in stored form (Ref, Embedded, lists, values). */
	synchronized void putRecord(String typeName, long id, Map<String, Object> values) {
		values.put(PRIMARY_KEY, new LongIdentity(id));
		records.computeIfAbsent(typeName, t -> new HashMap<>()).put(id, values);
		lastId = Math.max(lastId, id);
	}

	// ---------------------------------------------------------------- internals

	private static long key(Object identity) {
		Object key = identity instanceof Identity ? ((Identity) identity).getPrimaryKey() : identity;
		if (key instanceof Number) {
			return ((Number) key).longValue();
		}
		return Long.parseLong(String.valueOf(key));
	}

	private Map<String, Object> record(String typeName, long id) {
		Map<Long, Map<String, Object>> ofType = records.get(typeName);
		return ofType == null ? null : ofType.get(id);
	}

	private static boolean isEntity(DataObject object) {
		return object.getIdentity() != null || object.getType().getProperty(PRIMARY_KEY) != null;
	}

	/** Stores an entity (its values replace or extend the stored ones); returns its identity. */
	private long store(DataObject object, Map<DataObject, Long> done, List<DataObject> created,
			List<DataObject> updated) {
		Long known = done.get(object);
		if (known != null) {
			return known;
		}
		String typeName = object.getType().getName();
		Object identity = object.getIdentity();
		long id;
		Map<String, Object> record = null;
		if (identity != null) {
			id = key(identity);
			record = record(typeName, id);
			lastId = Math.max(lastId, id);
		} else {
			id = nextId();
			object.set(PRIMARY_KEY, new LongIdentity(id));
		}
		if (record == null) {
			record = new LinkedHashMap<>();
			records.computeIfAbsent(typeName, t -> new HashMap<>()).put(id, record);
			created.add(object);
		} else {
			updated.add(object);
		}
		done.put(object, id);
		if (object instanceof AbstractDataObject) {
			for (String name : ((AbstractDataObject) object).getSetPropertyNames()) {
				record.put(name, toStored(object.get(name), done, created, updated));
			}
		}
		record.put(PRIMARY_KEY, new LongIdentity(id));
		return id;
	}

	private Object toStored(Object value, Map<DataObject, Long> done, List<DataObject> created,
			List<DataObject> updated) {
		if (value instanceof DataObject) {
			DataObject object = (DataObject) value;
			if (isEntity(object)) {
				boolean stored = object.getIdentity() != null
						&& record(object.getType().getName(), key(object.getIdentity())) != null;
				// A referenced stored object is kept as a reference; its own changes are saved by updating it.
				long id = stored ? key(object.getIdentity()) : store(object, done, created, updated);
				return new Ref(object.getType().getName(), id);
			}
			Map<String, Object> values = new LinkedHashMap<>();
			if (object instanceof AbstractDataObject) {
				for (String name : ((AbstractDataObject) object).getSetPropertyNames()) {
					values.put(name, toStored(object.get(name), done, created, updated));
				}
			}
			return new Embedded(object.getType().getName(), values);
		}
		if (value instanceof Collection) {
			List<Object> list = new ArrayList<>();
			for (Object element : (Collection<?>) value) {
				list.add(toStored(element, done, created, updated));
			}
			return list;
		}
		if (value instanceof Date) {
			return ((Date) value).clone();
		}
		return value;
	}

	@SuppressWarnings("unchecked")
	private <T extends DataObject> T read(String typeName, long id) {
		if (record(typeName, id) == null) {
			return null;
		}
		return (T) materialize(new Ref(typeName, id), new HashMap<>());
	}

	private DataObject materialize(Ref ref, Map<Object, DataObject> made) {
		DataObject done = made.get(ref);
		if (done != null) {
			return done;
		}
		Map<String, Object> record = record(ref.type, ref.id);
		if (record == null) {
			return null;
		}
		DataObject object = CopyHelperImpl.newInstance(TypeHelper.INSTANCE.getType(ref.type));
		made.put(ref, object);
		fill(object, record, made);
		return object;
	}

	private void fill(DataObject object, Map<String, Object> values, Map<Object, DataObject> made) {
		for (Map.Entry<String, Object> entry : values.entrySet()) {
			object.set(entry.getKey(), fromStored(entry.getValue(), made));
		}
	}

	private Object fromStored(Object value, Map<Object, DataObject> made) {
		if (value instanceof Ref) {
			return materialize((Ref) value, made);
		}
		if (value instanceof Embedded) {
			DataObject object = CopyHelperImpl.newInstance(TypeHelper.INSTANCE.getType(((Embedded) value).type));
			fill(object, ((Embedded) value).values, made);
			return object;
		}
		if (value instanceof List) {
			List<Object> list = new ArrayList<>();
			for (Object element : (List<?>) value) {
				Object v = fromStored(element, made);
				if (v != null) {
					list.add(v);
				}
			}
			return list;
		}
		if (value instanceof Date) {
			return ((Date) value).clone();
		}
		return value;
	}

	private List<DataObject> copies(List<DataObject> objects) {
		List<DataObject> result = new ArrayList<>();
		synchronized (this) {
			for (DataObject object : objects) {
				DataObject copy = object.getIdentity() == null ? null
						: read(object.getType().getName(), key(object.getIdentity()));
				if (copy != null) {
					result.add(copy);
				}
			}
		}
		return result;
	}

	private static void bindType(String typeName, String className) {
		Type type = TypeHelper.INSTANCE.getType(typeName);
		if (type.getInstanceClass() == null) {
			try {
				type.setInstanceClass(Class.forName(className, false, InMemoryServer.class.getClassLoader()));
			} catch (ClassNotFoundException e) {
				log.warn("types.properties names a missing class " + className + " for " + typeName);
			}
		}
	}

	private static void readTable(String resource, java.util.function.BiConsumer<String, String> entry) {
		try (InputStream in = InMemoryServer.class.getResourceAsStream(resource)) {
			if (in != null) {
				Properties table = new Properties();
				table.load(in);
				for (String name : table.stringPropertyNames()) {
					entry.accept(name, table.getProperty(name).trim());
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read " + resource, e);
		}
	}
}
