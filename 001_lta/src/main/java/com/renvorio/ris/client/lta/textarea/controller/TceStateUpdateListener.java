package com.renvorio.ris.client.lta.textarea.controller;

import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;

/**
 * Told when the teaching file state of a study changed.
 */
public interface TceStateUpdateListener {

	void updateTceState(RequestedProcedure requestedProcedure);
}
