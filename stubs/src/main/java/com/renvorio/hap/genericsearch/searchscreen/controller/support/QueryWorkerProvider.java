/* Stand-in for the host platform's generic search (QueryWorkerProvider), written from its callers. */
package com.renvorio.hap.genericsearch.searchscreen.controller.support;

import javax.swing.SwingWorker;

/**
 * Makes the worker that runs a search screen's query off the event dispatch thread.
 */
public interface QueryWorkerProvider {

	SwingWorker<?, ?> createQueryWorker(Runnable background, Runnable done);
}
