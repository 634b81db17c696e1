/*
 * Stand-in for the host platform's scaling helper: scales a component's font (and its children's) by a resizing factor relative to the size they had first; derives scaled
 * fonts and icons.
 */
package com.renvorio.hap.ext.components;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;

public class ScalableSupport {

	private static final String BASE_FONT = "hap.baseFont";

	private final Component component;

	public ScalableSupport(Component component) {
		this.component = component;
	}

	/** Scales the component and its children to the factor. */
	public void setResizingFactor(double resizingFactor) {
		scale(component, resizingFactor);
	}

	private static void scale(Component component, double factor) {
		if (component instanceof JComponent) {
			JComponent swing = (JComponent) component;
			Font base = (Font) swing.getClientProperty(BASE_FONT);
			if (base == null && swing.getFont() != null) {
				base = swing.getFont();
				swing.putClientProperty(BASE_FONT, base);
			}
			if (base != null) {
				swing.setFont(derive(base, factor));
			}
			ResizingFactor.set(swing, factor);
		}
		if (component instanceof Container) {
			for (Component child : ((Container) component).getComponents()) {
				scale(child, factor);
			}
		}
	}

	public static Font derive(Font font, double factor) {
		return font == null ? null : font.deriveFont((float) (font.getSize2D() * factor));
	}

	public static Icon derive(Icon icon, double factor) {
		if (icon == null || factor == 1) {
			return icon;
		}
		int width = Math.max(1, (int) Math.round(icon.getIconWidth() * factor));
		int height = Math.max(1, (int) Math.round(icon.getIconHeight() * factor));
		BufferedImage original = new BufferedImage(Math.max(1, icon.getIconWidth()), Math.max(1, icon.getIconHeight()),
				BufferedImage.TYPE_INT_ARGB);
		java.awt.Graphics2D g = original.createGraphics();
		icon.paintIcon(null, g, 0, 0);
		g.dispose();
		return new ImageIcon(original.getScaledInstance(width, height, Image.SCALE_SMOOTH));
	}
}
