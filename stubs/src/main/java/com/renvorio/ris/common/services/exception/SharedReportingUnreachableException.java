/* Stand-in for the host platform's shared workflow error: The remote site cannot be reached. */
package com.renvorio.ris.common.services.exception;

import com.renvorio.hap.localization.exception.LocalizableRuntimeException;

public class SharedReportingUnreachableException extends LocalizableRuntimeException {

	private static final long serialVersionUID = 1L;

	public SharedReportingUnreachableException(String providerCode) {
		super(91031, "The remote site cannot be reached (" + providerCode + ")");
	}
}
