/* Stand-in for the host platform's refusal of an emergency access request. */
package com.renvorio.agility.netboot.impl.login;

import javax.security.auth.login.LoginException;

public class EmergencyAccessDeniedException extends LoginException {

	private static final long serialVersionUID = 1L;

	public EmergencyAccessDeniedException(String message) {
		super(message);
	}
}
