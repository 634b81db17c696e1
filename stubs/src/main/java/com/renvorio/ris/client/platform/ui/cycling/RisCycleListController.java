/*
 * Stand-in for the host platform's RIS cycle list controller: the list of items the user cycles through, with
 * the observables its listeners register on.
 */
package com.renvorio.ris.client.platform.ui.cycling;

import com.renvorio.hap.cyclelist.interfaces.ICycleToNextListener;

public class RisCycleListController {

	private static final RisCycleListController instance = new RisCycleListController();

	private final Observable<ICycleToNextListener> preCycleToNextObservable = new Observable<>();

	public static RisCycleListController getInstance() {
		return instance;
	}

	public Observable<ICycleToNextListener> getPreCycleToNextObservable() {
		return preCycleToNextObservable;
	}
}
