/*
 * Stand-in for the host platform's server platform activator (hap.jboss.client.platform): keeps the login context
 * of the signed-in user, which the host's sign-in sets.
 */
package com.renvorio.hap.jboss.client.platform;

import javax.security.auth.login.LoginContext;

public final class PlatformActivator {

	private static final PlatformActivator INSTANCE = new PlatformActivator();

	private volatile LoginContext loginContext;

	private PlatformActivator() {
	}

	public static PlatformActivator getInstance() {
		return INSTANCE;
	}

	/** The login context of the signed-in user, or null before sign-in. */
	public LoginContext getLoginContext() {
		return loginContext;
	}
}
