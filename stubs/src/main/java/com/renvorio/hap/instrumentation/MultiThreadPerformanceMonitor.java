/*
 * Stand-in for the host platform's timing of operations that span threads: each operation has a transaction id
 * (TUID); start, intermediate events and stop are logged (log4j) with the time since the start.
 */
package com.renvorio.hap.instrumentation;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class MultiThreadPerformanceMonitor {

	private final Logger log;
	private final Level level;
	private final Map<String, Long> starts = new ConcurrentHashMap<>();

	public MultiThreadPerformanceMonitor(String name) {
		this(name, Level.DEBUG);
	}

	public MultiThreadPerformanceMonitor(String name, Level level) {
		this.log = Logger.getLogger("performance." + name);
		this.level = level;
	}

	public static String generateTUID() {
		return UUID.randomUUID().toString();
	}

	public void start(String tuid, String context, String... messages) {
		if (tuid != null) {
			starts.put(tuid, System.nanoTime());
		}
		write(level, tuid, context, "START", messages);
	}

	public void stop(String tuid, String context, String... messages) {
		write(level, tuid, context, "STOP", messages);
		if (tuid != null) {
			starts.remove(tuid);
		}
	}

	public void log(Level logLevel, String tuid, String context, String event, String... messages) {
		write(logLevel, tuid, context, event, messages);
	}

	private void write(Level logLevel, String tuid, String context, String event, String... messages) {
		if (!log.isEnabledFor(logLevel)) {
			return;
		}
		Long start = tuid == null ? null : starts.get(tuid);
		StringBuilder line = new StringBuilder("[").append(tuid).append("] ");
		if (event != null) {
			line.append(event);
		}
		if (context != null) {
			line.append(" ").append(context);
		}
		if (messages != null && messages.length > 0) {
			line.append(" ").append(String.join(" ", messages));
		}
		if (start != null) {
			line.append(" +").append((System.nanoTime() - start) / 1_000_000).append(" ms");
		}
		log.log(logLevel, line.toString());
	}
}
