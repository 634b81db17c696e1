/*
 * Stand-in for the PACS image viewer factory. The viewer is a renderer here: its one screen is the plain
 * panel embedded in the image area. The setting "ris.pacs.viewer" (default true) says whether a viewer is
 * available.
 */
package com.renvorio.ris.pacs;

import java.util.ArrayList;
import java.util.List;

import com.renvorio.hap.launch.HostSettings;

public final class StudyImageViewerFactory {

	private static final IStudyImageViewer VIEWER = () -> {
		List<IViewerScreen> screens = new ArrayList<>();
		EmbeddedViewerScreen embedded = EmbeddedViewerScreen.findEmbeddableViewerScreen();
		if (embedded != null) {
			screens.add(embedded);
		}
		return screens;
	};

	private StudyImageViewerFactory() {
	}

	public static boolean isAvailable() {
		return Boolean.parseBoolean(HostSettings.get("ris.pacs.viewer", "true"));
	}

	/** The viewer, or null when none is available. */
	public static IStudyImageViewer getDefaultImageViewer() {
		return isAvailable() ? VIEWER : null;
	}
}
