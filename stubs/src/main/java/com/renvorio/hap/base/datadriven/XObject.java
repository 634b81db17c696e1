/* Stand-in for the host platform's observable object value of its data-driven form framework. */
package com.renvorio.hap.base.datadriven;

public class XObject<T> extends XObservable<T> {

	public XObject() {
	}

	public XObject(T value) {
		super(value);
	}

	public XObject(Context context, T value) {
		super(value);
	}

	public static <T> XObject<T> newInstance() {
		return new XObject<>();
	}
}
