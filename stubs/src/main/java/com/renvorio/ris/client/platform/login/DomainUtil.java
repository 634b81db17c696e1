/* Stand-in for the host platform's conversion of the sign-in domain to the domain name the login services take. */
package com.renvorio.ris.client.platform.login;

import com.renvorio.agility.netboot.remote.UserCredentials;

public final class DomainUtil {

	private DomainUtil() {
	}

	public static String convert(UserCredentials.Domain domain) {
		return domain == null ? null : domain.getName();
	}
}
