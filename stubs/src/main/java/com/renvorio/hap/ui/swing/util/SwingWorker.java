/*
 * Stand-in for the host platform's classic background worker: construct runs on a worker thread, then
 * finished runs on the event thread with the value available through getValue.
 */
package com.renvorio.hap.ui.swing.util;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public abstract class SwingWorker {

	private static final Logger log = Logger.getLogger(SwingWorker.class);

	private volatile Object value;

	public abstract Object construct();

	public void finished() {
	}

	public Object getValue() {
		return value;
	}

	public void start() {
		Thread thread = new Thread(() -> {
			try {
				value = construct();
			} catch (RuntimeException e) {
				log.error("Background work failed", e);
			} finally {
				SwingUtilities.invokeLater(this::finished);
			}
		}, "SwingWorker");
		thread.setDaemon(true);
		thread.start();
	}
}
