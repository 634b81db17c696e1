/*
 * Keeps one process-wide multi-study loading trace in static fields and forwards start, log and
 * stop events to a performance monitor under a shared TUID. start increments a run counter and
 * sets the context. stop ends the trace only when a context is present, then clears the TUID so
 * the next start or log generates a fresh one.
 */
package com.renvorio.ris.client.lta;

import com.renvorio.hap.instrumentation.MultiThreadPerformanceMonitor;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Level;

/**
 * Utility class meant to trace Multi-study loading performance
 *
 */
public class MSDLoadingPerformance {
	
	private static final MultiThreadPerformanceMonitor perfMon = 
			new MultiThreadPerformanceMonitor(MSDLoadingPerformance.class.getName());
	
	private static int count;
	private static String context;
	private static String tuid;
	
	public static void start(String contextMsg) {
		count++;
		context = contextMsg;
		perfMon.start(getTuid(), null, new String[] {message()});
	}
	
	public static void log(String... messages) {
		perfMon.log(Level.INFO, getTuid(), null, null, messages);
	}
	
	public static void stop() {
		// The context is null before any start and "" after a stop, so a stop without a matching
		// start does nothing.
		if (StringUtils.isBlank(context)) {
			return;
		}		
		perfMon.stop(getTuid(), null, new String[] {message()});
		setTuid(null);
		context = "";
	}
	
	private static void setTuid(String newTuid)  {
		tuid = newTuid;
	}

	public static String message() {
		// For example, the third start with context "load" produces "3 load".
		return Integer.toString(count) + " " + context;
	}
	
	/**
	 * Returns the current TUID, generating a new one if none is set
	 */
	private static String getTuid()  {
		if (tuid == null) {
			tuid = MultiThreadPerformanceMonitor.generateTUID();
		}
		return tuid;
	}
		
}
