/*
 * Draws a busy overlay on a JXLayer. While locked, paintLayer paints a translucent white veil, a
 * ring of spokes whose shading moves one step per timer tick, and the optional message below the
 * ring. start and stop may be called from any thread: onEdt moves their Swing work onto the event
 * dispatch thread, and the message passes through a volatile field.
 */
package com.renvorio.ris.client.lta.textarea.docks.dockables;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.jdesktop.jxlayer.JXLayer;
import org.jdesktop.jxlayer.plaf.ext.LockableUI;

/**
 * Layer UI that locks the wrapped component while work is going on: start(message) greys it out,
 * blocks input and shows a turning wait indicator with the message; stop() unlocks it again.
 */
public class WaitLayerUI extends LockableUI {

	private static final int SPOKES = 12;
	private static final int RADIUS = 14;

	private final Timer timer;
	private volatile String message;
	private int angle;

	public WaitLayerUI() {
		// Every 80 ms the darkest spoke moves one place around the ring, and the layer is marked
		// dirty so it repaints. The modulo keeps angle in 0..11.
		timer = new Timer(80, e -> {
			angle = (angle + 1) % SPOKES;
			setDirty(true);
		});
	}

	/** Locks the component and shows the message (may be null) until stop(). */
	public void start(final String message) {
		this.message = message;
		onEdt(() -> {
			setLocked(true);
			// A second start while already locked only replaces the message; the running timer is
			// left as it is.
			if (!timer.isRunning()) {
				timer.start();
			}
			setDirty(true);
		});
	}

	/** Unlocks the component. */
	public void stop() {
		onEdt(() -> {
			timer.stop();
			setLocked(false);
			setDirty(true);
		});
	}

	/** True between start and stop. */
	public boolean isRunning() {
		return isLocked();
	}

	public String getMessage() {
		return message;
	}

	@Override
	protected void paintLayer(Graphics2D g2, JXLayer<? extends JComponent> layer) {
		super.paintLayer(g2, layer);
		if (!isLocked()) {
			return;
		}
		int width = layer.getWidth();
		int height = layer.getHeight();
		Composite composite = g2.getComposite();
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.45f));
		g2.setColor(Color.WHITE);
		g2.fillRect(0, 0, width, height);
		g2.setComposite(composite);

		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		int centerX = width / 2;
		int centerY = height / 2;
		g2.setStroke(new BasicStroke(3f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		for (int i = 0; i < SPOKES; i++) {
			// age is how many steps spoke i lies after angle, from 0 to 11. The spoke at angle
			// gets grey 60, and each following one is 15 lighter, up to 225. For example, angle 3
			// and i 5 give age 2 and grey 90.
			int age = (i - angle + SPOKES) % SPOKES;
			int grey = 60 + age * 15;
			g2.setColor(new Color(grey, grey, grey));
			double theta = 2 * Math.PI * i / SPOKES;
			// Each spoke runs from half the radius (7 px) out to the full radius (14 px) from the
			// centre.
			int x1 = centerX + (int) (Math.cos(theta) * RADIUS / 2);
			int y1 = centerY + (int) (Math.sin(theta) * RADIUS / 2);
			int x2 = centerX + (int) (Math.cos(theta) * RADIUS);
			int y2 = centerY + (int) (Math.sin(theta) * RADIUS);
			g2.drawLine(x1, y1, x2, y2);
		}
		String text = message;
		if (text != null && !text.isEmpty()) {
			g2.setColor(Color.DARK_GRAY);
			FontMetrics metrics = g2.getFontMetrics();
			// The text is centred horizontally, with its baseline placed so that its top sits 6 px
			// below the ring.
			g2.drawString(text, centerX - metrics.stringWidth(text) / 2, centerY + RADIUS + 6 + metrics.getAscent());
		}
	}

	private static void onEdt(Runnable work) {
		if (SwingUtilities.isEventDispatchThread()) {
			work.run();
		} else {
			SwingUtilities.invokeLater(work);
		}
	}
}
