package com.renvorio.ris.client.studylist.lta.added;

import java.util.Arrays;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;

import com.renvorio.hap.launch.HostSettings;
import com.renvorio.hap.launch.HostStart;
import com.renvorio.ris.common.features.Feature;

/**
 * Starts the program once per test JVM through the host's start (both bundles are on the class
 * path), as a user with every permission and every feature flag on unless a test names the flags
 * first. The in-memory server starts empty: each test stores what it needs.
 */
public final class AddedFixture {

	private static HostStart host;

	private AddedFixture() {
	}

	public static synchronized HostStart start() throws Exception {
		return start(Feature.values());
	}

	/** Starts the host with only the given feature flags on (only the first call of a JVM decides). */
	public static synchronized HostStart start(Feature... features) throws Exception {
		if (host == null) {
			HostSettings.set("ris.permissions", "*");
			HostSettings.set("ris.features", Arrays.stream(features).map(Enum::name).collect(Collectors.joining(",")));
			host = HostStart.start();
		}
		return host;
	}

	/** Runs the code on the Swing thread and waits until it and the events it queued have run. */
	public static void onEdt(Runnable runnable) throws Exception {
		SwingUtilities.invokeAndWait(runnable);
		SwingUtilities.invokeAndWait(() -> { });
	}
}
