/*
 * Stand-in for the host platform's user token (hap.jboss.client.platform): the bearer token of a login, made once
 * per login context (and once for the session without one).
 */
package com.renvorio.hap.jboss.client.platform;

import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import javax.security.auth.login.LoginContext;

public final class ServerConnectionAwareUserToken {

	private static final Map<LoginContext, String> TOKENS = new WeakHashMap<>();
	private static String sessionToken;

	private ServerConnectionAwareUserToken() {
	}

	public static synchronized String getCurrentToken(LoginContext loginContext) {
		if (loginContext == null) {
			if (sessionToken == null) {
				sessionToken = UUID.randomUUID().toString();
			}
			return sessionToken;
		}
		return TOKENS.computeIfAbsent(loginContext, c -> UUID.randomUUID().toString());
	}
}
