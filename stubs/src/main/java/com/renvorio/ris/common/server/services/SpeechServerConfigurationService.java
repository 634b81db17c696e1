/*
 * Stand-in for the host server's speech server configuration, from the settings "ris.speech.engine",
 * "ris.speech.server", "ris.speech.datasyncPort" and "ris.speech.smapiPort".
 */
package com.renvorio.ris.common.server.services;

import com.renvorio.hap.launch.HostSettings;
import com.renvorio.ris.common.services.ISpeechServerConfigurationService;

public class SpeechServerConfigurationService extends ServiceSupport implements ISpeechServerConfigurationService {

	@Override
	public SpeechServerConfiguration getConfiguration() {
		return new SpeechServerConfiguration(HostSettings.get("ris.speech.engine"), HostSettings.get("ris.speech.server"),
				Integer.parseInt(HostSettings.get("ris.speech.datasyncPort", "0")),
				Integer.parseInt(HostSettings.get("ris.speech.smapiPort", "0")));
	}
}
