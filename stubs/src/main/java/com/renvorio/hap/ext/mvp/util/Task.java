/*
 * Stand-in for the host platform's MVP background task: a SwingWorker that, back on the event thread,
 * calls succeeded with the result or failed with the cause, and then finished.
 */
package com.renvorio.hap.ext.mvp.util;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

public abstract class Task<T, V> extends SwingWorker<T, V> {

	private static final Logger log = Logger.getLogger(Task.class);

	@Override
	protected void done() {
		try {
			succeeded(get());
		} catch (ExecutionException e) {
			failed(e.getCause());
		} catch (CancellationException e) {
			log.debug("Task cancelled: " + getClass().getName());
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			failed(e);
		} finally {
			finished();
		}
	}

	protected void succeeded(T result) {
	}

	protected void failed(Throwable cause) {
		log.error("Task failed: " + getClass().getName(), cause);
	}

	protected void finished() {
	}
}
