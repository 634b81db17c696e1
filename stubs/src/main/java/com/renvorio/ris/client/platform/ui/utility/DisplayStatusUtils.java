/* Stand-in for the host platform's icons of the image display statuses (blank placeholders named by the status). */
package com.renvorio.ris.client.platform.ui.utility;

import javax.swing.Icon;

import com.renvorio.hap.ext.components.NamedIcon;
import com.renvorio.ris.client.domainmodel.ris.DisplayStatus;

public final class DisplayStatusUtils {

	private DisplayStatusUtils() {
	}

	/** The status's icon; null for no status. */
	public static Icon getIcon(DisplayStatus status) {
		return status == null ? null : NamedIcon.blank("displayStatus." + status.name(), 16);
	}
}
