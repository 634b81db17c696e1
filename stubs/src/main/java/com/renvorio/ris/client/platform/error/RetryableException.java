/* Stand-in for the host platform's wrapper of a failure after which the action may be tried again; the cause is the failure. */
package com.renvorio.ris.client.platform.error;

public class RetryableException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public RetryableException(Throwable cause) {
		super(cause);
	}
}
