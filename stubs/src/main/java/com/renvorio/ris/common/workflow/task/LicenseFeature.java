/* Stand-in for the host platform's licensed features that the client asks the licensing platform for. */
package com.renvorio.ris.common.workflow.task;

public enum LicenseFeature {
	XERO_XTEND,
	EI_SHIFT_MGR
}
