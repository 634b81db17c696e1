/* Stand-in for the host platform's scan colour modes (stored by ordinal in the workstation options). */
package com.renvorio.ris.common.workstation;

public enum WorkstationScanType {
	COLOR,
	GRAYSCALE,
	BLACK_AND_WHITE
}
