/*
 * Callback interface invoked when a stamping operation starts.
 */
package com.renvorio.ris.client.lta.qctools.controller;

public interface StartStampingListener {

	void onStart();
}
