/* Stand-in for the host platform's shared workflow error: The user exists on the remote site with other details. */
package com.renvorio.ris.common.services.exception;

import com.renvorio.hap.localization.exception.LocalizableRuntimeException;

public class UserCollisionException extends LocalizableRuntimeException {

	private static final long serialVersionUID = 1L;

	public UserCollisionException(String providerCode) {
		super(91032, "The user exists on the remote site with other details (" + providerCode + ")");
	}
}
