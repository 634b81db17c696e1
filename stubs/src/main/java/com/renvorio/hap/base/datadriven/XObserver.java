/* Stand-in for the host platform's observer of data-driven values (XObservable). */
package com.renvorio.hap.base.datadriven;

public abstract class XObserver {

	/** Called after the observed value changed; event is the number the observer was registered with. */
	protected void update(XObservable observable, Object oldValue, int event) {
	}
}
