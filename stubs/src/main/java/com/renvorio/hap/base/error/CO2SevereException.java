/* Stand-in for the host platform's unchecked exception that wraps a severe failure inside a data-driven form. */
package com.renvorio.hap.base.error;

public class CO2SevereException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public CO2SevereException(Throwable cause) {
		super(cause);
	}
}
