/*
 * Stand-in for the host platform's generated type information classes: the base of every XxxTypeInfo. A type
 * info is a select clause builder: addXxx() of a simple property adds its path, addXxx() of a reference adds the
 * reference and returns the referenced type's info, whose additions are made below that path. toString() gives
 * the select clause (comma separated, dot separated paths) of the paths added at and below this node.
 * Each subclass has a nested MetaData class with the data object Type (TYPE) and its property names.
 */
package com.renvorio.ris.common.typeinfo;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.Set;

import com.renvorio.hap.sdo.Type;
import com.renvorio.hap.sdo.helper.TypeHelper;

public abstract class TypeInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private final TypeInfo root;
	private final String prefix;
	private final Set<String> paths;

	/** The data object type of the name, declared as a stored type (it has a primary key). */
	protected static Type entityType(String name) {
		Type type = TypeHelper.INSTANCE.getType(name);
		type.addProperty("primaryKey", null, false);
		return type;
	}

	/** A root type info: an empty select clause. */
	protected TypeInfo() {
		this.root = this;
		this.prefix = "";
		this.paths = new LinkedHashSet<>();
	}

	/** The type info reached through the reference property of the parent; adds the reference to the parent. */
	protected TypeInfo(TypeInfo parent, String property) {
		this.root = parent.root;
		this.prefix = parent.prefix + property + ".";
		this.paths = null;
		parent.addPath(property);
	}

	/** A view of the same node as another type (a subtype of the node's type). */
	protected TypeInfo(TypeInfo same) {
		this.root = same.root;
		this.prefix = same.prefix;
		this.paths = null;
	}

	/** Adds the property (or dot separated path) below this node. */
	protected final void addPath(String property) {
		root.paths.add(prefix + property);
	}

	/** Adds the reference property and, below it, every path of the given (separately built) type info. */
	protected final void addPath(String property, TypeInfo below) {
		addPath(property);
		for (String path : below.toString().split(",")) {
			if (!path.isEmpty()) {
				addPath(property + "." + path);
			}
		}
	}

	@Override
	public String toString() {
		StringBuilder clause = new StringBuilder();
		for (String path : root.paths) {
			if (path.startsWith(prefix) && path.length() > prefix.length()) {
				if (clause.length() > 0) {
					clause.append(',');
				}
				clause.append(path.substring(prefix.length()));
			}
		}
		return clause.toString();
	}
}
