/* Stand-in for the host platform's legacy helpers: lets a plain target follow an observable value. */
package com.renvorio.hap.workspace.legacy;

import com.renvorio.hap.base.datadriven.XObservable;
import com.renvorio.hap.base.datadriven.XObserver;

public final class LegacyUtils {

	private LegacyUtils() {
	}

	/** Receives the values of an observable. */
	public abstract static class Target<T> {
		public abstract void update(T value);
	}

	/** Gives the target the observable's value now and after every change. */
	public static <T> void addObserver(XObservable<T> observable, Target<T> target) {
		observable.addObserver(new XObserver() {
			@SuppressWarnings("unchecked")
			@Override
			protected void update(XObservable changed, Object oldValue, int event) {
				target.update((T) changed.get());
			}
		});
		target.update(observable.get());
	}
}
