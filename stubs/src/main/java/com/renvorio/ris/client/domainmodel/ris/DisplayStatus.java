/*
 * Stand-in for the host platform's display status of a study's images (domainmodel.ris).
 */
package com.renvorio.ris.client.domainmodel.ris;

public enum DisplayStatus {
	NONE, LOADING, LOADED
}
