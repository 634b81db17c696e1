/* Stand-in for the host platform's generic search (SearchListener), written from its callers. */
package com.renvorio.hap.genericsearch.searchscreen.controller;

/**
 * Told when a search screen's query starts, ends or is cancelled.
 */
public interface SearchListener {

	void searchStarted();

	void searchFinished();

	void searchCancelled();
}
