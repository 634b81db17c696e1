/* Stand-in for the host platform's toolkit-neutral font type (family, style as in java.awt.Font, size). */
package com.renvorio.hap.base.types;

public class Font {

	private final String family;
	private final int style;
	private final int size;

	public Font(String family, Integer style, Integer size) {
		this.family = family;
		this.style = style == null ? 0 : style.intValue();
		this.size = size == null ? 12 : size.intValue();
	}

	public java.awt.Font toJavaFont() {
		return new java.awt.Font(family, style, size);
	}
}
