/*
 * Drives the speech subsystem through host settings and through closing the desktop window. The
 * first test sets engine, server and two ports. It reads them back through SpeechFactory's client
 * configuration and SpeechRPCConfiguration, and expects an out-of-range port to fall back to 9070.
 * The second test installs a SecurityManager that turns the exit into running host.stop on its own
 * thread. It then closes the desktop frame and checks the SpeechFactory log for the shutdown
 * message. Method-name ordering runs the configuration test first, and the security manager is
 * removed in a finally block.
 */
package com.renvorio.ris.client.lta.speech;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.WindowEvent;
import java.io.File;
import java.security.Permission;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.renvorio.hap.launch.HostSettings;
import com.renvorio.hap.launch.HostStart;
import com.renvorio.hap.speech.EngineType;
import com.renvorio.hap.speech.ISpeechClientConfiguration;
import com.renvorio.hap.speech.SpeechFactory;
import com.renvorio.ris.client.lta.HostFixture;
import com.renvorio.ris.client.platform.desktop.DesktopController;

/**
 * J50: the speech subsystem gets the engine and the speech server from the server's speech configuration, and is
 * shut down when the program ends (run by name: the end of the program comes last).
 */
@TestMethodOrder(MethodOrderer.MethodName.class)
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
		// 70000 is above 65535, the largest TCP port, so this value exercises the fallback to the
		// default smapi port.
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

	@Test
	void whenTheDesktopWindowIsClosedTheExitShutsTheSpeechSubsystemDown() throws Exception {
		HostStart host = HostFixture.start();
		List<Object> logged = HostFixture.logged(Logger.getLogger(SpeechFactory.class));
		CompletableFuture<Boolean> exited = new CompletableFuture<>();
		// Every permission is allowed so the running host keeps working; only checkExit is
		// overridden, to intercept System.exit.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				// As the exit does: it runs the host's shutdown hook and waits for it to end (here for 5 s at most).
				Thread hook = new Thread(host::stop);
				hook.start();
				try {
					// The join is bounded to 5000 ms, so a hanging stop completes exited with
					// false instead of blocking the exiting thread forever.
					hook.join(5000);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				exited.complete(!hook.isAlive());
				// Throwing here makes System.exit fail with this exception, so the test JVM
				// survives the frame's exit path.
				throw new SecurityException("The test does not exit");
			}
		});
		try {
			JFrame frame = DesktopController.getInstance().getFrame();
			SwingUtilities.invokeLater(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
			// The window is closed on the event thread by dispatching WINDOW_CLOSING; get waits up
			// to 10 s for checkExit to complete the future and throws a TimeoutException rather
			// than returning false if it never runs.
			assertTrue(exited.get(10, TimeUnit.SECONDS), "the exit hangs");
		} finally {
			System.setSecurityManager(null);
		}
		assertTrue(logged.contains("Speech subsystem shut down"), logged.toString());
	}
}
