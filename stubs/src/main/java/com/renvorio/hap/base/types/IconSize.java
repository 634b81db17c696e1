/* Stand-in for the host platform's icon sizes. */
package com.renvorio.hap.base.types;

public enum IconSize {
	SMALL(16), MEDIUM(24), LARGE(32);

	private final int pixels;

	IconSize(int pixels) {
		this.pixels = pixels;
	}

	/** Width and height of an icon of this size. */
	public int getPixels() {
		return pixels;
	}
}
