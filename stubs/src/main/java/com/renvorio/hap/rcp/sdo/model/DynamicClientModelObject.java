/*
 * Stand-in for the host platform's client model object (hap.rcp.sdo.model): the base class of the client's
 * domain objects, an observable property map of a Type with typed accessors and a reference to its stored object.
 */
package com.renvorio.hap.rcp.sdo.model;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import com.renvorio.hap.base.datadriven.XBoolean;
import com.renvorio.hap.base.datadriven.XInteger;
import com.renvorio.hap.base.datadriven.XLong;
import com.renvorio.hap.base.datadriven.XObject;
import com.renvorio.hap.base.datadriven.XObservable;
import com.renvorio.hap.base.datadriven.XString;
import com.renvorio.hap.base.datadriven.XTimestamp;
import com.renvorio.hap.base.types.Timestamp;
import com.renvorio.hap.rcp.sdo.core.ObservableDataObject;
import com.renvorio.hap.sdo.DataObject;
import com.renvorio.hap.sdo.Property;
import com.renvorio.hap.sdo.Type;
import com.renvorio.hap.sdo.implementation.CopyHelperImpl;
import com.renvorio.hap.sdo.model.Identity;
import com.renvorio.hap.sdo.model.ObjectReference;

public class DynamicClientModelObject extends ObservableDataObject {

	private static final long serialVersionUID = 1L;

	@SuppressWarnings("rawtypes")
	private transient Map<String, XObservable> observables;
	private transient Map<String, String> kinds;

	public DynamicClientModelObject(Type type) {
		super(type);
		Class<?> c = getClass();
		if (type != null && type.getInstanceClass() == null && c != DynamicClientModelObject.class
				&& !c.isAnonymousClass() && !c.isLocalClass()
				&& (c.getEnclosingClass() == null || Modifier.isStatic(c.getModifiers()))) {
			type.setInstanceClass(c);
		}
	}

	/** The reference (type and identity) of this object; null while it is not stored (it has no identity yet). */
	public ObjectReference getObjectReference() {
		Object id = getIdentity();
		return id instanceof Identity ? new ObjectReference(getType(), (Identity) id) : null;
	}

	public void setIdentity(Identity identity) {
		set(IDENTITY_PROPERTY, identity);
	}

	/** A deep copy of this object and of every data object it reaches. */
	public DynamicClientModelObject deepCopy() {
		return CopyHelperImpl.deepCopy(this);
	}

	/** Deep copies of the objects, sharing one copy of every object that several of them reach. */
	@SuppressWarnings("unchecked")
	protected <T extends DataObject> List<T> deepCopy(List<T> objects) {
		return objects == null ? null : (List<T>) CopyHelperImpl.deepCopyAll(objects);
	}

	public void setList(String propertyName, List<?> values) {
		set(propertyName, values);
	}

	public void setBoolean(String propertyName, boolean value) {
		set(propertyName, value);
	}

	public void setString(String propertyName, String value) {
		set(propertyName, value);
	}

	public void setInt(String propertyName, int value) {
		set(propertyName, value);
	}

	public void setLong(String propertyName, long value) {
		set(propertyName, value);
	}

	public void setDataObject(String propertyName, Object value) {
		set(propertyName, value);
	}

	/**
	 * The observable bound to a property: setting it sets the property, and it follows every change of the
	 * property. Its kind (XBoolean, XString, XInteger, XLong, XTimestamp, else XObject) is the one the calling
	 * accessor returns (e.g. "public XBoolean active()"), else follows the property's declared type, else the class
	 * of the value held.
	 */
	@SuppressWarnings("rawtypes")
	public synchronized XObservable getObservable(String propertyName) {
		if (observables == null) {
			observables = new HashMap<>();
			kinds = new HashMap<>();
		}
		XObservable observable = observables.get(propertyName);
		if (observable == null) {
			if (callerObservesListModel()) {
				// An accessor typed XObject<ListModel<...>> observes the property's (created on demand) list.
				getListModel(propertyName);
			}
			String kind = kindOf(propertyName, callerObservableClass());
			observable = createObservable(propertyName, kind);
			observables.put(propertyName, observable);
			kinds.put(propertyName, kind);
		}
		return observable;
	}

	@Override
	@SuppressWarnings({ "rawtypes", "unchecked" })
	protected void propertyChanged(String propertyName, Object oldValue, Object newValue) {
		super.propertyChanged(propertyName, oldValue, newValue);
		XObservable observable;
		String kind;
		synchronized (this) {
			observable = observables == null ? null : observables.get(propertyName);
			kind = observable == null ? null : kinds.get(propertyName);
		}
		if (observable != null) {
			observable.set(convert(kind, newValue));
		}
	}

	/** The XObservable subclass that the method calling getObservable returns, or null. */
	private static Class<?> callerObservableClass() {
		return StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).walk(frames -> frames
				.filter(f -> f.getDeclaringClass() != DynamicClientModelObject.class).findFirst()
				.map(f -> {
					for (Method method : f.getDeclaringClass().getDeclaredMethods()) {
						if (method.getName().equals(f.getMethodName()) && method.getParameterCount() == 0
								&& XObservable.class.isAssignableFrom(method.getReturnType())) {
							return (Class<?>) method.getReturnType();
						}
					}
					return null;
				}).orElse(null));
	}

	/** True when the method calling getObservable returns an XObject of a ListModel. */
	private static boolean callerObservesListModel() {
		return StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).walk(frames -> frames
				.filter(f -> f.getDeclaringClass() != DynamicClientModelObject.class).findFirst()
				.map(f -> {
					for (Method method : f.getDeclaringClass().getDeclaredMethods()) {
						if (method.getName().equals(f.getMethodName()) && method.getParameterCount() == 0
								&& method.getGenericReturnType() instanceof java.lang.reflect.ParameterizedType) {
							java.lang.reflect.Type arg = ((java.lang.reflect.ParameterizedType) method.getGenericReturnType())
									.getActualTypeArguments()[0];
							return arg instanceof java.lang.reflect.ParameterizedType && ((java.lang.reflect.ParameterizedType) arg)
									.getRawType() == com.renvorio.hap.rcp.ListModel.class;
						}
					}
					return false;
				}).orElse(false));
	}

	private String kindOf(String name, Class<?> wanted) {
		if (wanted != null && wanted != XObservable.class) {
			return wanted.getSimpleName().substring(1);
		}
		Property property = getType() == null ? null : getType().getProperty(name);
		if (property != null && property.isMany()) {
			return "Object";
		}
		if (property != null && property.getType() != null) {
			return property.getType().getName();
		}
		Object value = getStoredValue(name);
		return value == null ? "Object" : value.getClass().getSimpleName();
	}

	private static Object convert(String kind, Object value) {
		if (value == null) {
			return null;
		}
		switch (kind) {
		case "Boolean":
			return value instanceof Boolean ? value : Boolean.valueOf(value.toString());
		case "String":
			return value.toString();
		case "Integer":
			return value instanceof Number ? ((Number) value).intValue() : Integer.valueOf(value.toString());
		case "Long":
			return value instanceof Number ? ((Number) value).longValue() : Long.valueOf(value.toString());
		case "Timestamp":
			return value instanceof java.util.Date ? new Timestamp((java.util.Date) value) : value;
		default:
			return value;
		}
	}

	private XObservable<?> createObservable(final String name, String kind) {
		Property property = getType() == null ? null : getType().getProperty(name);
		if (property != null && property.isMany()) {
			getListModel(name);
		}
		Object value = convert(kind, getStoredValue(name));
		switch (kind) {
		case "Boolean":
			return new XBoolean((Boolean) value) {
				@Override
				public void set(Boolean newValue) {
					super.set(newValue);
					writeBack(name, newValue);
				}

				@Override
				public void init(Boolean newValue) {
					// Only the observers are not told: the property takes the value.
					super.init(newValue);
					writeBack(name, newValue);
				}
			};
		case "String":
			return new XString((String) value) {
				@Override
				public void set(String newValue) {
					super.set(newValue);
					writeBack(name, newValue);
				}

				@Override
				public void init(String newValue) {
					// Only the observers are not told: the property takes the value.
					super.init(newValue);
					writeBack(name, newValue);
				}
			};
		case "Integer":
			return new XInteger((Integer) value) {
				@Override
				public void set(Integer newValue) {
					super.set(newValue);
					writeBack(name, newValue);
				}

				@Override
				public void init(Integer newValue) {
					// Only the observers are not told: the property takes the value.
					super.init(newValue);
					writeBack(name, newValue);
				}
			};
		case "Long":
			return new XLong((Long) value) {
				@Override
				public void set(Long newValue) {
					super.set(newValue);
					writeBack(name, newValue);
				}

				@Override
				public void init(Long newValue) {
					// Only the observers are not told: the property takes the value.
					super.init(newValue);
					writeBack(name, newValue);
				}
			};
		case "Timestamp":
			return new XTimestamp((Timestamp) value) {
				@Override
				public void set(Timestamp newValue) {
					super.set(newValue);
					writeBack(name, newValue);
				}

				@Override
				public void init(Timestamp newValue) {
					// Only the observers are not told: the property takes the value.
					super.init(newValue);
					writeBack(name, newValue);
				}
			};
		default:
			return new XObject<Object>(value) {
				@Override
				public void set(Object newValue) {
					super.set(newValue);
					writeBack(name, newValue);
				}

				@Override
				public void init(Object newValue) {
					// Only the observers are not told: the property takes the value.
					super.init(newValue);
					writeBack(name, newValue);
				}
			};
		}
	}

	private void writeBack(String name, Object value) {
		// As held: a many-valued property is compared as its ListModel, not as a list view of it.
		Object held = getStoredValue(name);
		boolean same = held instanceof Number && value instanceof Number
				? ((Number) held).longValue() == ((Number) value).longValue() : Objects.equals(held, value);
		if (!same) {
			set(name, value);
		}
	}
}
