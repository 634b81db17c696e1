/* Stand-in for the host platform's timing of client operations: logs each measured step's duration (log4j, DEBUG). */
package com.renvorio.hap.instrumentation;

import java.util.ArrayDeque;
import java.util.Deque;

import org.apache.log4j.Logger;

public class PerformanceMonitor {

	private final Logger log;
	private final ThreadLocal<Deque<Long>> starts = ThreadLocal.withInitial(ArrayDeque::new);

	public PerformanceMonitor(String name) {
		this.log = Logger.getLogger("performance." + name);
	}

	public void start() {
		start((String) null);
	}

	public void start(String context) {
		starts.get().push(System.nanoTime());
		if (log.isDebugEnabled()) {
			log.debug("start" + (context == null ? "" : " " + context));
		}
	}

	public void start(String[] context) {
		start(context == null ? null : String.join(" ", context));
	}

	public void stop() {
		stop((String) null);
	}

	public void stop(String[] context) {
		stop(context == null ? null : String.join(" ", context));
	}

	public void stop(String context) {
		Long start = starts.get().poll();
		if (log.isDebugEnabled()) {
			String took = start == null ? "" : " took " + (System.nanoTime() - start) / 1_000_000 + " ms";
			log.debug("stop" + (context == null ? "" : " " + context) + took);
		}
	}

	public void log(String message) {
		if (log.isDebugEnabled()) {
			log.debug(message);
		}
	}

	/** Runs the step and logs how long it took. */
	public void execute(String context, Runnable step) {
		start(context);
		try {
			step.run();
		} finally {
			stop(context);
		}
	}
}
