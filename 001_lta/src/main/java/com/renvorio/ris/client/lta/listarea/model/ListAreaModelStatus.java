/*
 * Two list area model states: procedure plan open, or default.
 */
package com.renvorio.ris.client.lta.listarea.model;

public enum ListAreaModelStatus {
	OPEN_PROCEDURE_PLAN,
	DEFAULT;
}
