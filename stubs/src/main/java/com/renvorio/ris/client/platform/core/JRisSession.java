/*
 * Stand-in for the host platform's client session of the signed-in user. Settings read: "ris.user" (login name,
 * default "user"), "ris.domain" (the security domain signed in to, default "RIS"); the language is the default
 * locale's.
 */
package com.renvorio.ris.client.platform.core;

import java.util.Locale;

import com.renvorio.hap.launch.HostSettings;

public class JRisSession {

	public String getUsername() {
		return HostSettings.get("ris.user", "user");
	}

	public String getDomainName() {
		return HostSettings.get("ris.domain", "RIS");
	}

	public String getLanguage() {
		return Locale.getDefault().getLanguage();
	}
}
