/*
 * Stand-in for the attachments bundle's scanner access (TWAIN), contributed through the extension point
 * com.renvorio.ris.client.attachments.twainHandler (<handler class="..."/>).
 */
package com.renvorio.ris.client.attachments.pdf.viewer.actions;

import java.util.List;

public interface ITwainHandler {

	/** The names of the scanners attached to this workstation. */
	List<String> getAvailableScanners();
}
