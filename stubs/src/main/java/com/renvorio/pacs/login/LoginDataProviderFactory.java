/* Stand-in for the PACS client's login data: the password of the signed-in user (setting "ris.password"). */
package com.renvorio.pacs.login;

import com.renvorio.hap.launch.HostSettings;

public final class LoginDataProviderFactory {

	/** The login of the client session. */
	public static final class LoginInformation {

		public String getPassword() {
			return HostSettings.get("ris.password", "");
		}
	}

	/** Gives the login of the client session. */
	public static final class LoginDataProvider {

		private final LoginInformation loginInformation = new LoginInformation();

		public LoginInformation getLoginInformation() {
			return loginInformation;
		}
	}

	private static final LoginDataProvider PROVIDER = new LoginDataProvider();

	private LoginDataProviderFactory() {
	}

	public static LoginDataProvider getProvider() {
		return PROVIDER;
	}
}
