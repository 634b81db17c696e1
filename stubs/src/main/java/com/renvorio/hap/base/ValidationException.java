/* Stand-in for the host platform's checked exception raised when a data-driven form value is not valid. */
package com.renvorio.hap.base;

public class ValidationException extends Exception {

	private static final long serialVersionUID = 1L;

	public ValidationException(String message) {
		super(message);
	}
}
