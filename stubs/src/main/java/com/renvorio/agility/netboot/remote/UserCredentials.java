/* Stand-in for the host platform's credentials of the signed-in user: name, password and security domain. */
package com.renvorio.agility.netboot.remote;

import java.io.Serializable;

import com.renvorio.hap.launch.HostSettings;

public class UserCredentials implements Serializable {

	private static final long serialVersionUID = 1L;

	/** The security domain the user signed in to, and how it signs in. */
	public static class Domain implements Serializable {

		private static final long serialVersionUID = 1L;

		private final String name;
		private final boolean kerberosLogin;
		private final boolean kerberosFallbackAllowed;

		public Domain(String name, boolean kerberosLogin, boolean kerberosFallbackAllowed) {
			this.name = name;
			this.kerberosLogin = kerberosLogin;
			this.kerberosFallbackAllowed = kerberosFallbackAllowed;
		}

		public String getName() {
			return name;
		}

		public boolean isKerberosLogin() {
			return kerberosLogin;
		}

		/** True when a password sign-in is allowed if Kerberos fails. */
		public boolean isKerberosFallbackAllowed() {
			return kerberosFallbackAllowed;
		}
	}

	private final String userName;
	private final char[] password;
	private final Domain domain;

	/** Credentials of the user named by the setting "ris.user" (default "user"). */
	public UserCredentials(char[] password, Domain domain) {
		this(HostSettings.get("ris.user", "user"), password, domain);
	}

	public UserCredentials(String userName, char[] password, Domain domain) {
		this.userName = userName;
		this.password = password == null ? null : password.clone();
		this.domain = domain;
	}

	public String getUserName() {
		return userName;
	}

	/** The password, or null when the user signed in without one. */
	public char[] getPassword() {
		return password == null ? null : password.clone();
	}

	public Domain getDomain() {
		return domain;
	}
}
