/*
 * Localized strings for the camera options tab; on class load NLS fills each public static String
 * field from the bundle key of the same name.
 */
package com.renvorio.ris.client.lta.workstation.camera;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.workstation.camera.messages"; //$NON-NLS-1$
	public static String CameraViewWorkstationController_0;
			
	private Messages() {
		// Do nothing
	}

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}
}
