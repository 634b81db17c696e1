/*
 * Stand-in for the PACS image viewer factory. The viewer is a renderer here: its one screen is the plain
 * panel embedded in the image area (made by the image area's form when the viewer is first asked for it). The setting "ris.pacs.viewer" (default true) says whether a viewer is
 * available.
 */
package com.renvorio.ris.pacs;

import java.util.ArrayList;
import java.util.List;

import com.renvorio.hap.launch.HostSettings;
import com.renvorio.hap.workspace.core.WorkspaceComponent;
import com.renvorio.ris.client.platform.desktop.DesktopController;

public final class StudyImageViewerFactory {

	private static final IStudyImageViewer VIEWER = () -> {
		List<IViewerScreen> screens = new ArrayList<>();
		EmbeddedViewerScreen embedded = EmbeddedViewerScreen.findEmbeddableViewerScreen();
		WorkspaceComponent imageArea = DesktopController.getInstance().getComponent(EmbeddedViewerScreen.IMAGE_AREA);
		if (embedded == null && imageArea != null) {
			// The image area's form makes the embedded screen.
			imageArea.getView();
			embedded = EmbeddedViewerScreen.findEmbeddableViewerScreen();
		}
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
