/*
 * Stand-in for the host platform's data loading failure (hap.dataloading).
 */
package com.renvorio.hap.dataloading;

public class UpdateException extends Exception {

	private static final long serialVersionUID = 1L;

	public UpdateException(String message) {
		super(message);
	}

	public UpdateException(String message, Throwable cause) {
		super(message, cause);
	}

	public UpdateException(Throwable cause) {
		super(cause);
	}
}
