/*
 * Stand-in for the PACS image display utilities: the display status of a study's images in the viewer.
 * The viewer is a renderer without images here: no study's images are displayed (NONE).
 */
package com.renvorio.ris.pacs;

import com.renvorio.ris.client.domainmodel.ris.DisplayStatus;

public final class PacsImageDisplayUtils {

	private PacsImageDisplayUtils() {
	}

	public static DisplayStatus getStatusByStudyUID(String studyUID) {
		return DisplayStatus.NONE;
	}
}
