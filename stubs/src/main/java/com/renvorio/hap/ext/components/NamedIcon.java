/* Stand-in for the host platform's named icon: a blank (transparent) placeholder image of the asked size that keeps its icon name. */
package com.renvorio.hap.ext.components;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

public class NamedIcon extends ImageIcon {

	private static final long serialVersionUID = 1L;

	private final String name;

	private NamedIcon(String name, int pixels) {
		super(new BufferedImage(pixels, pixels, BufferedImage.TYPE_INT_ARGB), name);
		this.name = name;
	}

	public static NamedIcon blank(String name, int pixels) {
		return new NamedIcon(name, pixels);
	}

	public String getName() {
		return name;
	}
}
