/* Stand-in for the host platform's scanner paper sizes (stored by ordinal in the workstation options). */
package com.renvorio.ris.common.workstation;

public enum ScanPaperSize {
	A4,
	LETTER,
	LEGAL
}
