package com.renvorio.ris.client.lta;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;

import com.renvorio.hap.launch.HostSettings;
import com.renvorio.hap.launch.HostStart;
import com.renvorio.ris.common.features.Feature;
import com.renvorio.ris.common.server.InMemoryServer;

/**
 * Starts the program once per test JVM through the host's start, as a user with every permission
 * and every feature flag on. The in-memory server starts empty: each test stores what it needs.
 */
public final class HostFixture {

	private static HostStart host;

	private HostFixture() {
	}

	public static synchronized HostStart start() throws Exception {
		if (host == null) {
			HostSettings.set("ris.permissions", "*");
			HostSettings.set("ris.features", Arrays.stream(Feature.values()).map(Enum::name).collect(Collectors.joining(",")));
			host = HostStart.start();
		}
		return host;
	}

	/** Runs the code on the Swing thread and waits until it and the events it queued have run. */
	public static void onEdt(Runnable runnable) throws Exception {
		SwingUtilities.invokeAndWait(runnable);
		SwingUtilities.invokeAndWait(() -> { });
	}

	/** Waits, up to ten seconds, until the condition holds when asked on the Swing thread. */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		boolean[] met = new boolean[1];
		while (System.currentTimeMillis() < end) {
			SwingUtilities.invokeAndWait(() -> {
				try {
					met[0] = condition.call();
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			});
			if (met[0]) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("Condition not met in time");
	}

	/** Loads the data (in the form of the in-memory server's data file) into the in-memory server. */
	public static void load(String data) throws Exception {
		Path file = Files.createTempFile("data", ".ris");
		Files.writeString(file, data);
		InMemoryServer.getInstance().load(file);
	}

	/** The messages the logger logs from now on. */
	public static List<Object> logged(Logger logger) {
		List<Object> messages = new CopyOnWriteArrayList<>();
		logger.addAppender(new AppenderSkeleton() {
			@Override
			protected void append(LoggingEvent event) {
				messages.add(event.getMessage());
			}

			@Override
			public boolean requiresLayout() {
				return false;
			}

			@Override
			public void close() {
			}
		});
		return messages;
	}
}
