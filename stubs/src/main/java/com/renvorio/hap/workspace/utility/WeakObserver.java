/* Stand-in for the host platform's weak observer: passes an observable's new values to a target that it holds only weakly. */
package com.renvorio.hap.workspace.utility;

import java.lang.ref.WeakReference;
import java.util.function.Consumer;

import com.renvorio.hap.base.datadriven.XObservable;
import com.renvorio.hap.base.datadriven.XObserver;

public class WeakObserver<T> extends XObserver {

	private final WeakReference<Consumer<T>> target;

	public WeakObserver(Consumer<T> target) {
		this.target = new WeakReference<>(target);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void update(XObservable observable, Object oldValue, int event) {
		Consumer<T> consumer = target.get();
		if (consumer == null) {
			observable.removeObserver(this);
		} else {
			consumer.accept((T) observable.get());
		}
	}
}
