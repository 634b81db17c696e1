/* Stand-in for the host platform's conference session helpers. */
package com.renvorio.ris.common.conference;

import java.util.UUID;

public final class ConferenceSessionUtil {

	private ConferenceSessionUtil() {
	}

	/** A new, unique id under which participants join a shared session. */
	public static String generateJoinSessionId() {
		return UUID.randomUUID().toString();
	}
}
