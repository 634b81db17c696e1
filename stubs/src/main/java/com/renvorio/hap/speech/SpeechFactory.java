/* Stand-in for the host platform's speech subsystem; no recognition engine is attached, it only keeps its running state. */
package com.renvorio.hap.speech;

import org.apache.log4j.Logger;

public final class SpeechFactory {

	private static final Logger log = Logger.getLogger(SpeechFactory.class);
	private static final SpeechFactory INSTANCE = new SpeechFactory();

	private volatile boolean shutDown;

	private SpeechFactory() {
	}

	public static SpeechFactory getInstance() {
		return INSTANCE;
	}

	public void shutdown() {
		if (!shutDown) {
			shutDown = true;
			log.info("Speech subsystem shut down");
		}
	}
}
