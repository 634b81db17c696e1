/* Stand-in for the host platform's shared workflow error: The remote site refused the credentials. */
package com.renvorio.ris.common.services.exception;

import com.renvorio.hap.localization.exception.LocalizableRuntimeException;

public class SharedReportingAuthenticationException extends LocalizableRuntimeException {

	private static final long serialVersionUID = 1L;

	public SharedReportingAuthenticationException(String providerCode) {
		super(91030, "The remote site refused the credentials (" + providerCode + ")");
	}
}
