/* Stand-in for the host platform's validator: checks a value, answers a message (null when valid) and tells its listeners. */
package com.renvorio.hap.uct.ucc.wizard.validators;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class Validator<M, V> {

	private final List<ValidateListener<? super M, ? super V>> listeners = new CopyOnWriteArrayList<>();

	/** The message of what is wrong with the value; null when it is valid. */
	protected abstract V validateData(M value);

	public V validate(M value) {
		V result = validateData(value);
		ValidateEvent<M, V> event = new ValidateEvent<>(this, value, result);
		for (ValidateListener<? super M, ? super V> listener : listeners) {
			tell(listener, event);
		}
		return result;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static void tell(ValidateListener listener, ValidateEvent event) {
		listener.onValidate(event);
	}

	public void addListener(ValidateListener<? super M, ? super V> listener) {
		listeners.add(listener);
	}
}
