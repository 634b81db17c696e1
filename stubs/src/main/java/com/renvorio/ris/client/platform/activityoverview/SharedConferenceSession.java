/*
 * Stand-in for the host platform's record of the conference sessions whose desktop is being shared (per session
 * primary key: sharing or not) and of joining a session: the join URL is made from the setting
 * "ris.conference.joinUrl" (a MessageFormat, {0} = join session id) and opened in the system browser.
 */
package com.renvorio.ris.client.platform.activityoverview;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.text.MessageFormat;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

import com.renvorio.hap.launch.HostSettings;

public class SharedConferenceSession {

	private static final Logger log = Logger.getLogger(SharedConferenceSession.class);

	private static final SharedConferenceSession instance = new SharedConferenceSession();

	private final Map<Long, Boolean> sessionMap = new ConcurrentHashMap<>();

	public static SharedConferenceSession getInstance() {
		return instance;
	}

	public Map<Long, Boolean> getSessionMap() {
		return sessionMap;
	}

	/** The URL to join the session; null without join session id or without the setting. */
	public static String buildJoinSessionURL(String joinSessionId) {
		String pattern = HostSettings.get("ris.conference.joinUrl");
		if (joinSessionId == null || joinSessionId.isEmpty() || pattern == null) {
			return null;
		}
		return MessageFormat.format(pattern, joinSessionId);
	}

	public void openURL(String url) {
		if (url == null) {
			log.warn("No join URL to open");
			return;
		}
		try {
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
				Desktop.getDesktop().browse(URI.create(url));
			} else {
				log.warn("No browser to open " + url);
			}
		} catch (IOException | RuntimeException e) {
			log.error("Cannot open " + url, e);
		}
	}
}
