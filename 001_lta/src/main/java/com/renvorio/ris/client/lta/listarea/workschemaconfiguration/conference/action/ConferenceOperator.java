/*
 * Kind of change passed when refreshing the conference list.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.action;

public enum ConferenceOperator {
	Create,Update,Delete
}
