/*
 * Stand-in for the host platform's reference to a stored data object (hap.sdo.model): its type and identity.
 */
package com.renvorio.hap.sdo.model;

import java.io.Serializable;
import java.util.Objects;

import com.renvorio.hap.sdo.DataObject;
import com.renvorio.hap.sdo.Type;

public final class ObjectReference implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Type type;
	private final Identity id;

	public ObjectReference(Type type, Identity id) {
		this.type = type;
		this.id = id;
	}

	public Type getType() {
		return type;
	}

	public Identity getId() {
		return id;
	}

	/** True when the object is the stored object this reference names (same type and identity). */
	public boolean refersTo(DataObject object) {
		return object != null && id != null && Objects.equals(object.getType(), type) && id.equals(object.getIdentity());
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof ObjectReference && Objects.equals(((ObjectReference) obj).type, type)
				&& Objects.equals(((ObjectReference) obj).id, id);
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, id);
	}

	@Override
	public String toString() {
		return type + "#" + id;
	}
}
