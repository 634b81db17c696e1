/*
 * Fills the public static string fields from the messages bundle when the class is first loaded;
 * MonitorWorkstationController_0 supplies the monitor tab's name.
 */
package com.renvorio.ris.client.lta.workstation.monitor;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	
	private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.workstation.monitor.messages"; //$NON-NLS-1$

	public static String MonitorWorkstationController_0;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
