package com.renvorio.ris.client.lta.textarea.events;

/**
 * Told when the requested procedures linked to the loaded task changed (split or merge).
 */
public interface ILinkedRequestedProceduresListener {

	void linkedRequestedProceduresChanged(LinkedRequestedProceduresEvent event);
}
