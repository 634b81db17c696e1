/* Stand-in for the host platform's observable string value of its data-driven form framework. */
package com.renvorio.hap.base.datadriven;

public class XString extends XObservable<String> {

	public XString() {
	}

	public XString(String value) {
		super(value);
	}

	public XString(Context context, String value) {
		super(value);
	}

	public static XString newInstance() {
		return new XString();
	}

	public static XString newInstance(String value) {
		return new XString(value);
	}
}
