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

public class EmbeddedViewerScreen extends JPanel implements IViewerScreen {

	private static final long serialVersionUID = 1L;

	private static WeakReference<EmbeddedViewerScreen> current = new WeakReference<>(null);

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
	}

	@Override
	public void showIfInUse() {
		if (getParent() != null) {
			setVisible(true);
		}
	}
}
