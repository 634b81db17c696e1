package com.renvorio.ris.client.lta.speech;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Optional;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.renvorio.hap.launch.HostSettings;
import com.renvorio.hap.speech.EngineType;
import com.renvorio.hap.speech.ISpeechClientConfiguration;
import com.renvorio.hap.speech.SpeechFactory;
import com.renvorio.ris.client.lta.HostFixture;

/** J50: the speech subsystem gets the engine and the speech server from the server's speech configuration. */
class SpeechConfigurationJobTest {

	@BeforeAll
	static void start() throws Exception {
		HostFixture.start();
	}

	@Test
	void theServersSpeechConfigurationIsAppliedWithValidPortsOnly() {
		HostSettings.set("ris.speech.engine", "server");
		HostSettings.set("ris.speech.server", "speech.example.org");
		HostSettings.set("ris.speech.datasyncPort", "9100");
		HostSettings.set("ris.speech.smapiPort", "70000");

		ISpeechClientConfiguration configuration = SpeechFactory.getInstance().getClientConfiguration();
		assertEquals(Optional.of(EngineType.SERVER), configuration.getEngineType());
		assertTrue(configuration.isRecognitionSupported());
		assertFalse(configuration.isAdministrationSupported());

		SpeechRPCConfiguration rpc = SpeechRPCConfiguration.getInstance();
		assertEquals("speech.example.org", rpc.getServer());
		assertEquals(9100, rpc.getDataSyncPort());
		// Port 70000 does not exist: the default port is used.
		assertEquals(9070, rpc.getSmapiPort());
		assertTrue(rpc.getBaseDir().endsWith("ExternalPackages" + File.separator + "speechrpc"), rpc.getBaseDir());
	}
}
