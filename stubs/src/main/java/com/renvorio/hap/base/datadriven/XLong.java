/* Stand-in for the host platform's observable long value of its data-driven form framework. */
package com.renvorio.hap.base.datadriven;

public class XLong extends XObservable<Long> {

	public XLong() {
	}

	public XLong(Long value) {
		super(value);
	}

	public XLong(Context context, Long value) {
		super(value);
	}

	public static XLong newInstance() {
		return new XLong();
	}

	public static XLong newInstance(Long value) {
		return new XLong(value);
	}
}
