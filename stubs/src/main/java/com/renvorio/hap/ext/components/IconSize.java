/* Stand-in for the host platform's icon sizes of its Swing extension components. */
package com.renvorio.hap.ext.components;

public enum IconSize {
	SMALL(16), MEDIUM(24);

	private final int pixels;

	IconSize(int pixels) {
		this.pixels = pixels;
	}

	public int getPixels() {
		return pixels;
	}
}
