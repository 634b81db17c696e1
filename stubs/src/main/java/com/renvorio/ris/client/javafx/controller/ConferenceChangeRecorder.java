/*
 * Stand-in for the JavaFX scheduling bundle's record of conference changes: the conference set-up marks that
 * conferences changed, so that the scheduling view reloads them when it is shown next.
 */
package com.renvorio.ris.client.javafx.controller;

public final class ConferenceChangeRecorder {

	private static final ConferenceChangeRecorder INSTANCE = new ConferenceChangeRecorder();

	private volatile String changed;

	private ConferenceChangeRecorder() {
	}

	public static ConferenceChangeRecorder getInstance() {
		return INSTANCE;
	}

	public void setChanged(String changed) {
		this.changed = changed;
	}
}
