/* Stand-in for the host platform's observable integer value of its data-driven form framework. */
package com.renvorio.hap.base.datadriven;

public class XInteger extends XObservable<Integer> {

	public XInteger() {
	}

	public XInteger(Integer value) {
		super(value);
	}

	public XInteger(Context context, Integer value) {
		super(value);
	}

	public static XInteger newInstance() {
		return new XInteger();
	}

	public static XInteger newInstance(Integer value) {
		return new XInteger(value);
	}
}
