/* Stand-in for the host platform's failure of a password change, carrying the server's error response. */
package com.renvorio.agility.netboot.impl.login;

import com.renvorio.agility.netboot.authentication.ErrorResponse;

public class ChangePasswordFailedException extends Exception {

	private static final long serialVersionUID = 1L;

	public ChangePasswordFailedException(ErrorResponse response) {
		super(response.getMessage());
	}
}
