/*
 * Stand-in for the host platform's formula support of its data-driven forms: the null-safe operators
 * and conversions that generated form code calls.
 */
package com.renvorio.hap.base.datadriven.formulaJsupport;

import com.renvorio.hap.base.datadriven.XBoolean;
import com.renvorio.hap.base.datadriven.XInteger;
import com.renvorio.hap.base.datadriven.XObject;
import com.renvorio.hap.base.datadriven.XObservable;
import com.renvorio.hap.base.datadriven.XString;
import com.renvorio.hap.base.datadriven.XTimestamp;

import java.util.Objects;

public final class FJ {

	/** Values standing for "no object" in formulas; they hold null. */
	public static final XBoolean nullXBoolean = new XBoolean();
	public static final XString nullXString = new XString();
	public static final XInteger nullXInteger = new XInteger();
	public static final XTimestamp nullXTimestamp = new XTimestamp();
	public static final XObject nullXObject = new XObject();

	private FJ() {
	}

	public static boolean toboolean(Boolean value) {
		return value != null && value.booleanValue();
	}

	public static Boolean toBoolean(boolean value) {
		return Boolean.valueOf(value);
	}

	public static Integer toInteger(Integer value) {
		return value;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static void set(XObservable target, Object value) {
		target.set(value);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static void init(XObservable target, Object value) {
		target.init(value);
	}

	/** The statement that does nothing. */
	public static void nop() {
	}

	/** Evaluates an expression statement whose value is not used. */
	public static void ret(Object value) {
	}

	public static String toString(Object value) {
		return value == null ? "" : value.toString();
	}

	public static String add(String a, String b) {
		return (a == null ? "" : a) + (b == null ? "" : b);
	}

	public static Integer add(Integer a, Integer b) {
		return a == null || b == null ? null : Integer.valueOf(a.intValue() + b.intValue());
	}

	public static Integer sub(Integer a, Integer b) {
		return a == null || b == null ? null : Integer.valueOf(a.intValue() - b.intValue());
	}

	public static Boolean gt(Integer a, Integer b) {
		return a == null || b == null ? Boolean.FALSE : Boolean.valueOf(a.intValue() > b.intValue());
	}

	public static Boolean lt(Integer a, Integer b) {
		return a == null || b == null ? Boolean.FALSE : Boolean.valueOf(a.intValue() < b.intValue());
	}

	public static Boolean ne(Object a, Object b) {
		return Boolean.valueOf(!Objects.equals(a, b));
	}
}
