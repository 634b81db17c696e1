/* Stand-in for the host platform's busy label: a label with a spinning busy mark drawn before its text while it is shown. */
package com.renvorio.hap.ext.components;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.JLabel;
import javax.swing.Timer;

public class HapBusyLabel extends JLabel {

	private static final long serialVersionUID = 1L;
	private static final int MARK = 14;

	private int step;
	private final Timer timer = new Timer(100, e -> {
		step = (step + 1) % 12;
		repaint();
	});

	public HapBusyLabel() {
		setIconTextGap(MARK + 4);
		setBorder(javax.swing.BorderFactory.createEmptyBorder(0, MARK + 4, 0, 0));
	}

	@Override
	public void addNotify() {
		super.addNotify();
		timer.start();
	}

	@Override
	public void removeNotify() {
		timer.stop();
		super.removeNotify();
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		Insets insets = getInsets();
		int cx = insets.left - MARK / 2 - 2;
		int cy = getHeight() / 2;
		for (int i = 0; i < 12; i++) {
			double angle = Math.PI * 2 * i / 12;
			int alpha = 40 + 215 * ((i + 12 - step) % 12) / 12;
			g2.setColor(new java.awt.Color(getForeground().getRed(), getForeground().getGreen(), getForeground().getBlue(), alpha));
			g2.drawLine(cx + (int) (3 * Math.cos(angle)), cy + (int) (3 * Math.sin(angle)),
					cx + (int) (MARK / 2 * Math.cos(angle)), cy + (int) (MARK / 2 * Math.sin(angle)));
		}
		g2.dispose();
	}
}
