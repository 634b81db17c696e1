/* Stand-in for the host platform's observable boolean value of its data-driven form framework. */
package com.renvorio.hap.base.datadriven;

public class XBoolean extends XObservable<Boolean> {

	public XBoolean() {
	}

	public XBoolean(Boolean value) {
		super(value);
	}

	public XBoolean(Context context, Boolean value) {
		super(value);
	}

	public static XBoolean newInstance() {
		return new XBoolean();
	}

	public static XBoolean newInstance(Boolean value) {
		return new XBoolean(value);
	}

	/** The value as a boolean; no value counts as false. */
	public boolean booleanValue() {
		return Boolean.TRUE.equals(get());
	}
}
