/* Stand-in for the host platform's observable timestamp value of its data-driven form framework. */
package com.renvorio.hap.base.datadriven;

import com.renvorio.hap.base.types.Timestamp;

public class XTimestamp extends XObservable<Timestamp> {

	public XTimestamp() {
	}

	public XTimestamp(Timestamp value) {
		super(value);
	}

	public XTimestamp(Context context, Timestamp value) {
		super(value);
	}

	public static XTimestamp newInstance() {
		return new XTimestamp();
	}

	public static XTimestamp newInstance(Timestamp value) {
		return new XTimestamp(value);
	}
}
