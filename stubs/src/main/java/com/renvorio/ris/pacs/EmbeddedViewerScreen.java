/*
 * Stand-in for the PACS viewer screen embedded in the image area. The viewer renders images; here it is a
 * plain panel in the viewer's place. The image area's form creates it by class name; the screen made last is
 * the embeddable screen of the viewer.
 */
package com.renvorio.ris.pacs;

import java.awt.BorderLayout;
import java.awt.Component;
import java.lang.ref.WeakReference;

import javax.swing.JPanel;

import com.renvorio.ris.client.platform.desktop.DesktopController;

public class EmbeddedViewerScreen extends JPanel implements IViewerScreen {

	private static final long serialVersionUID = 1L;

	private static WeakReference<EmbeddedViewerScreen> current = new WeakReference<>(null);

	/** The desktop component (the image area canvas) that holds the embedded screen. */
	static final String IMAGE_AREA = "image.area";

	public EmbeddedViewerScreen() {
		super(new BorderLayout());
		setName("EmbeddedViewerScreen");
		synchronized (EmbeddedViewerScreen.class) {
			current = new WeakReference<>(this);
		}
	}

	/** The embeddable screen of the viewer, or null when the image area has not made one yet. */
	public static synchronized EmbeddedViewerScreen findEmbeddableViewerScreen() {
		return current.get();
	}

	@Override
	public boolean isEmbeddable() {
		return true;
	}

	@Override
	public Component getComponent() {
		return this;
	}

	@Override
	@SuppressWarnings("deprecation")
	public void show() {
		setVisible(true);
		// The screen lives in the image area: showing it brings the image area up (unless the image area is
		// being shown already and shows its screens).
		DesktopController desktop = DesktopController.getInstance();
		if (!desktop.isVisible(IMAGE_AREA) && !desktop.isNavigatingTo(IMAGE_AREA)) {
			desktop.navigate(IMAGE_AREA);
		}
	}

	@Override
	public void showIfInUse() {
		if (getParent() != null) {
			setVisible(true);
		}
	}
}
