/* Stand-in for the file viewer's caches of rotated pages, one per place files are viewed in. */
package com.renvorio.ris.client.viewfile.common;

public enum RotateCache {
	PATIENT_DOCUMENT_SEARCH
}
