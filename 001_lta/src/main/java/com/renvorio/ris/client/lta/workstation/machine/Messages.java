/*
 * Eclipse NLS fills each public static String field from the package's messages bundle, matching
 * field names to keys, when the class loads.
 */
package com.renvorio.ris.client.lta.workstation.machine;

import org.eclipse.osgi.util.NLS;

/**
 * The Messages class for the package.
 * 
 */
public class Messages extends NLS {

	private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.workstation.machine.messages"; //$NON-NLS-1$

	private Messages() {
	}

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	public static String WorkstationMachineOptionController_1;
}
