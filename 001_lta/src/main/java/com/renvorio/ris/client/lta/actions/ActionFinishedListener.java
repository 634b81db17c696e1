package com.renvorio.ris.client.lta.actions;

/**
 * Listener to be invoked when the current action has finished
 */
public interface ActionFinishedListener {
	/**
	 * No details of the action are passed, so any state the listener needs must be held by the
	 * listener itself.
	 */
	void onActionFinished();
}
