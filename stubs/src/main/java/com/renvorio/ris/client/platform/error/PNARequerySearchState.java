/* Stand-in for the host platform's states of the requery that follows a "property not available" failure. */
package com.renvorio.ris.client.platform.error;

public enum PNARequerySearchState {
	REQUERY_STARTED,
	REQUERY_FININSHED
}
