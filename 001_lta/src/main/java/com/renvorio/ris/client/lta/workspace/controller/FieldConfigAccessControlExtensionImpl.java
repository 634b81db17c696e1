package com.renvorio.ris.client.lta.workspace.controller;

import com.renvorio.hap.accesscontrol.AccessControlChecker;
import com.renvorio.hap.ext.fieldconfig.layout.controller.IFieldConfigAccessControlExtension;
import com.renvorio.ris.client.platform.desktop.DesktopId;

/**
 * Decides whether field configuration is allowed.
 * 
 * @see {@link IFieldConfigAccessControlExtension}
 *
 */
public class FieldConfigAccessControlExtensionImpl implements IFieldConfigAccessControlExtension {

	/**
	 * <pre>
	 * Always allowed on the administrator desktop.
	 * Search area: one of PERM123, PERM124, PERM125 is needed.
	 * Otherwise: one of PERM126, PERM127, PERM128 is needed.
	 * </pre>
	 */
	@Override
	public boolean isFieldConfigAllowed(Boolean isSearchArea) {
		// On the administrator desktop no permission is checked.
		if (DesktopId.ADMINISTRATOR_DESKTOP.equals(DesktopId.getCurrent())) {
			return true;
		}
		// isSearchArea is unboxed, so null throws NullPointerException. Any one of the three
		// permissions is enough for either branch.
		if (isSearchArea) {
			if (!AccessControlChecker.getInstance().isPotentiallyAllowed("PERM123") 
			 && !AccessControlChecker.getInstance().isPotentiallyAllowed("PERM124") 
			 && !AccessControlChecker.getInstance().isPotentiallyAllowed("PERM125")) {

				return false;
			}
		}
		if (!isSearchArea) {
			if (!AccessControlChecker.getInstance().isPotentiallyAllowed("PERM126") 
			 && !AccessControlChecker.getInstance().isPotentiallyAllowed("PERM127") 
			 && !AccessControlChecker.getInstance().isPotentiallyAllowed("PERM128")) {

			    return false;
			}
		}

		return true;
	}
}
