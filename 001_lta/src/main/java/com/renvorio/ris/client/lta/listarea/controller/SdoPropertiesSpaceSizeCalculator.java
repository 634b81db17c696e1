/*
 * Logs the Java-serialized byte size of a data object and of the data objects reachable through
 * its available instance properties, walking the graph recursively. Each object is logged with its
 * type name, its primary key when one can be read, and the type name of the object it was reached
 * from. The integer level limits the depth: objects reached at level 2 or more are neither logged
 * nor walked further. The main method only prints the size of a short string.
 */
package com.renvorio.ris.client.lta.listarea.controller;

import com.renvorio.hap.sdo.DataObject;
import com.renvorio.hap.sdo.Property;
import com.renvorio.hap.sdo.model.LongIdentity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SdoPropertiesSpaceSizeCalculator {
	private static final Logger log = LoggerFactory.getLogger(SdoPropertiesSpaceSizeCalculator.class);
	private static final String PK_PROPERTY = "primaryKey";
	private static final String PK_PROPERTY_OTHER = "pk";

	/**
	 * Entry point, usually called with a null parent and level 0. Single data-object properties
	 * recurse through getLevel, and collection properties recurse through the collection overload;
	 * other property values are ignored.
	 */
	public static void calculate(final DataObject analyzeObj, final DataObject parentObj, final int level) {
		// Example: a root at level 0 logs its collection elements at level 1, but elements of a
		// collection inside those reach level 2 and stop here.
		if (level < 2) {
			log.info(logBuilder(analyzeObj, parentObj).toString());

			final List<Property> properties = analyzeObj.getInstanceProperties();
			for (Property prop : properties) {
				if (analyzeObj.isAvailable(prop)) {
					Object obj = analyzeObj.get(prop);
					if (obj instanceof DataObject) {
						// The child is compared with this object's own parent, not with this
						// object, so the level rises only when the child's type name equals the
						// grandparent's type name.
						calculate((DataObject) obj, analyzeObj, getLevel((DataObject) obj, parentObj, level));
					} else if (obj instanceof Collection) {
						Collection c = (Collection) obj;
						calculate(c, analyzeObj, parentObj, level);
					}
				}
			}
		}
	}

	/**
	 * Every data-object element goes one level deeper than its owner, and getLevel can add one
	 * more. Non-data-object elements are skipped. The owner is passed as each element's parent,
	 * and the owner's parent is used for the type comparison.
	 */
	private static void calculate(final Collection c, final DataObject parentObj, final DataObject rootObj, final int level) {
		for (Object subObj : c) {
			if (subObj instanceof DataObject) {
				calculate((DataObject) subObj, parentObj, getLevel((DataObject) subObj, rootObj, level + 1));
			}
		}
	}

	private static StringBuilder logBuilder(final DataObject analyzeObj, final DataObject parentObj) {
		StringBuilder builder = new StringBuilder();
		// Size is measured by serializing the whole object, so the figure includes everything the
		// object references through serialization, not only its own fields.
		builder.append("**** The size is ").append(calculateSize(analyzeObj)).append(" of ").append(analyzeObj.getType().getName());
		final Long primaryKey = getPrimaryKey(analyzeObj);
		if (primaryKey != null) {
			builder.append("[primary key=").append(primaryKey).append("]");
		}
		if (parentObj != null) {
			builder.append(" of ").append(parentObj.getType().getName());
		}
		builder.append(" ****");
		return builder;
	}

	/**
	 * Returns the level unchanged when there is no parent. Otherwise it returns the level plus one
	 * when both type names match. Example: level 0, child type "Order", parent type "Order" gives
	 * 1.
	 */
	private static int getLevel(final DataObject obj, final DataObject parentObj, int level) {
		if (parentObj == null) {
			return level;
		}
		return obj.getType().getName().equals(parentObj.getType().getName()) ? ++level : level;
	}

	/**
	 * Tries the "primaryKey" property first, then "pk". The result is null unless the value is a
	 * LongIdentity.
	 */
	private static Long getPrimaryKey(final DataObject analyzeObj) {
		Property primaryKeyProp = analyzeObj.getInstanceProperty(PK_PROPERTY);
		if (primaryKeyProp == null) {
			primaryKeyProp = analyzeObj.getInstanceProperty(PK_PROPERTY_OTHER);
		}
		if (primaryKeyProp != null) {
			final Object obj = analyzeObj.get(primaryKeyProp);
			if (obj instanceof LongIdentity) {
				final Long primaryKey = ((LongIdentity) obj).getPrimaryKey();
				return primaryKey;
			}
		}
		return null;
	}

	/**
	 * Returns the number of bytes written by an ObjectOutputStream for the object, including the
	 * stream header, or -1 when serialization throws an IOException.
	 */
	private static Long calculateSize(final Serializable object) {
		Long ret = 0L;

		final ByteArrayOutputStream baos = new ByteArrayOutputStream();

		ObjectOutputStream oos = null;
		try {
			oos = new ObjectOutputStream(baos);
			oos.writeObject(object);
			// Read before the finally block closes the streams, so the count covers the header and
			// the object as written at that point.
			ret = Long.valueOf(baos.size());
		} catch (IOException e) {
			log.error("Cannot serialize object!" + object.toString(), e);
			return -1L;
		} finally {
			IOUtils.closeQuietly(oos);
			IOUtils.closeQuietly(baos);
		}
		return ret;
	}

	/**
	 * Prints the serialized size of the string "abc" to standard output.
	 */
	public static void main(final String[] args) {
		System.out.println(calculateSize("abc"));
	}
}
