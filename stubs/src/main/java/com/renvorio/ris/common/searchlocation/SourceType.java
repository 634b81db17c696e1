/* Stand-in for the host platform's kinds of search location: the system's own database or a DICOMDIR folder. */
package com.renvorio.ris.common.searchlocation;

public enum SourceType {
	AGILITYDB,
	DICOMDIR
}
