/*
 * Stand-in for the host platform's general server failure (hap.jboss.common.error).
 */
package com.renvorio.hap.jboss.common.error;

public class GeneralServerException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public GeneralServerException(Throwable cause) {
		super(cause);
	}

	public GeneralServerException(String message) {
		super(message);
	}
}
