/* Stand-in for the host platform's toolkit-neutral colour type. */
package com.renvorio.hap.base.types;

public class Color {

	private final int red;
	private final int green;
	private final int blue;

	public Color(int red, int green, int blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	public java.awt.Color toJavaColor() {
		return new java.awt.Color(red, green, blue);
	}

	/** The red, green and blue parts separated by commas, e.g. "107,168,222". */
	public String getRGBcommaSeparated() {
		return red + "," + green + "," + blue;
	}

	/** The colour as HTML writes it, e.g. "#6ba8de". */
	public String encode() {
		return String.format("#%02x%02x%02x", red, green, blue);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Color && ((Color) o).red == red && ((Color) o).green == green && ((Color) o).blue == blue;
	}

	@Override
	public int hashCode() {
		return (red << 16) | (green << 8) | blue;
	}
}
