/* Stand-in for the host platform's result of one validation: the validator, the value checked and its message (null when valid). */
package com.renvorio.hap.uct.ucc.wizard.validators;

public class ValidateEvent<M, V> {

	private final Validator<M, V> source;
	private final M value;
	private final V result;

	public ValidateEvent(Validator<M, V> source, M value, V result) {
		this.source = source;
		this.value = value;
		this.result = result;
	}

	public Validator<M, V> getSource() {
		return source;
	}

	public M getValue() {
		return value;
	}

	public V getResult() {
		return result;
	}

	public boolean isValid() {
		return result == null;
	}
}
