package com.renvorio.ris.client.lta.listarea;

/**
 * Interface of Activity Overview requery provider 
 *
 */
public interface AORequeryProvider {
	/**
	 * Reruns the Activity Overview query.
	 */
	void requeryActivityOverview();

}
