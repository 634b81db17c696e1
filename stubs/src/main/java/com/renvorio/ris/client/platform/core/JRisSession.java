/*
 * Stand-in for the host platform's client session of the signed-in user. Settings read: "ris.user" (login name,
 * default "user"), "ris.domain" (the security domain signed in to, default "RIS"); the language is the default
 * locale's.
 */
package com.renvorio.ris.client.platform.core;

import java.util.List;
import java.util.Locale;

import com.renvorio.hap.launch.HostSettings;
import com.renvorio.ris.client.domainmodel.security.User;
import com.renvorio.ris.client.domainmodel.security.UserDomain;
import com.renvorio.ris.common.server.InMemoryServer;

public class JRisSession {

	private static final String USER_TYPE = "User";

	public String getUsername() {
		return HostSettings.get("ris.user", "user");
	}

	/**
	 * The signed-in user: the in-memory server's User whose name is the login name; the server gets that record when it
	 * holds none yet.
	 */
	public synchronized User getUser() {
		String login = getUsername();
		List<User> users = InMemoryServer.getInstance().find(USER_TYPE, (User u) -> login.equals(u.getGuid()));
		if (!users.isEmpty()) {
			return users.get(0);
		}
		User user = new User();
		user.set("name", login);
		return InMemoryServer.getInstance().create(user);
	}

	/** The signed-in user's domain: the one of the security domain signed in to, else the user's first. */
	public UserDomain getUserDomain() {
		UserDomain first = null;
		for (UserDomain domain : getUser().getUserDomains()) {
			if (first == null) {
				first = domain;
			}
			if (domain.getSecurityDomain() != null && getDomainName().equals(domain.getSecurityDomain().getName())) {
				return domain;
			}
		}
		return first;
	}

	public String getDomainName() {
		return HostSettings.get("ris.domain", "RIS");
	}

	public String getLanguage() {
		return Locale.getDefault().getLanguage();
	}
}
