/*
 * Traces text area loading through a multi-thread performance monitor, using static state shared
 * by all callers: a run counter, a context text and a TUID. internalStart opens a trace when no
 * TUID exists and otherwise logs a STARTLOADITEM mark on the open one. stop1stPhase logs an
 * intermediate mark, and stop closes the trace and clears the TUID and context.
 */
package com.renvorio.ris.client.lta;

import com.renvorio.hap.instrumentation.MultiThreadPerformanceMonitor;

import org.apache.log4j.Level;

/**
 * Performance class meant to trace text area loading
 *
 */
public class TextAreaLoadingPerformance {
	
	private static final MultiThreadPerformanceMonitor perfMon = 
			new MultiThreadPerformanceMonitor(TextAreaLoadingPerformance.class.getName());
	
	private static int count; 
	private static String context;
	private static String tuid;
	
	public static void start(String contextMsg) {
		count++;
		context = contextMsg;
		perfMon.start(getTuid(), null, new String[] {message()});
	}
	
	public static void internalStart() {
		// A null TUID means no trace is open, so a new one starts with context "StartLoadItem" and
		// the run counter goes up.
		if (tuid == null) {
			start("StartLoadItem");
		}
		else {
			perfMon.log(Level.INFO, getTuid(), null, "STARTLOADITEM", new String[] {message()});
		}
	}
	
	public static void stop1stPhase() {
		// getTuid generates a TUID when none exists, so calling this before any start logs under a
		// new id.
		perfMon.log(Level.INFO, getTuid(), null, "STOP1PHASE", new String[] {message()});
	}
	
	public static void stop() {
		// Unlike MSDLoadingPerformance.stop, there is no context check, so a repeated stop reaches
		// the monitor again under a newly generated TUID.
		perfMon.stop(getTuid(), null, new String[] {message()});
		setTuid(null);
		context = "";
	}
	
	private static void setTuid(String newTuid)  {
		tuid = newTuid;
	}

	public static String message() {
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
