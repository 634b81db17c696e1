package com.renvorio.ris.client.lta.textarea.controller;

/**
 * Told when the display status of the studies shown in the text area is to be worked out again.
 */
public interface StudyDisplayUpdateListener {

	void updateDisplayStatus();
}
