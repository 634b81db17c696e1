/* Stand-in for the host platform's choice of which further studies are added to a reading when it is opened. */
package com.renvorio.ris.common.reporting;

public enum AddStudiesToReading {
	NONE
}
